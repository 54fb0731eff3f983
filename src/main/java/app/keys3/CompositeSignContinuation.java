/*
 * Continuation for KeyRepository.addSigningSubkey, a static method that takes the repository as
 * its first argument. On resume it saves the incoming value and calls back in with this object,
 * whose fields hold the composite signing suite, name, key id and timestamp between steps.
 */
package app.keys3;

import app.keyring3.KeyRepository;

import com.zaldavia.android.crypto.pqc.CompositeSignSuite;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CompositeSignContinuation extends ContinuationImpl {
    public KeyRepository cachedRepo;
    public CompositeSignSuite suite;
    public String name;
    public String keyId;
    public Long timestamp;
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public CompositeSignContinuation(KeyRepository keyRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        KeyRepository keyRepository = this.repo;
        // Only the repository and this object are passed; the four middle slots are null.
        return KeyRepository.addSigningSubkey(keyRepository, null, null, null, null, this);
    }
}
