/*
 * Continuation for KeyRepository.addSubkey, called on the instance rather than as a static method.
 * Name, SubkeyType, key id and timestamp are kept between steps, and invokeSuspend re-enters
 * addSubkey with itself.
 */
package app.keys3;

import app.keyring3.KeyRepository;

import app.pgp.SubkeyType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuiteContinuation extends ContinuationImpl {
    public KeyRepository cachedRepo;
    public String name;
    public SubkeyType options;
    public String keyId;
    public Long timestamp;
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public SuiteContinuation(KeyRepository keyRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        KeyRepository keyRepository = this.repo;
        // All four leading arguments are null; only this continuation is passed.
        return keyRepository.addSubkey(null, null, null, null, this);
    }
}
