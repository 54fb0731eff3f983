/*
 * Continuation for KeyRepository.addEncryptionSubkey, a static method that takes the repository
 * first. On resume it saves the incoming value and calls back in with this object, which keeps the
 * composite suite, name, key id and timestamp between steps.
 */
package app.keys3;

import app.keyring3.KeyRepository;

import com.zaldavia.android.crypto.pqc.CompositeSuite;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CompositeSuiteContinuation extends ContinuationImpl {
    public KeyRepository cachedRepo;
    public CompositeSuite suite;
    public String name;
    public String keyId;
    public Long timestamp;
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public CompositeSuiteContinuation(KeyRepository keyRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        KeyRepository keyRepository = this.repo;
        // The repository and this object are the only non-null arguments.
        return KeyRepository.addEncryptionSubkey(keyRepository, null, null, null, null, this);
    }
}
