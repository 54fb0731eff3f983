/*
 * Continuation for KeyRepository.getFallbackFingerprints with no saved locals; it records the
 * resume value and calls the method again with itself.
 */
package app.keys3;

import app.keyring3.KeyRepository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SecondValueContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public SecondValueContinuation(KeyRepository keyRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit is added; step 2 becomes 0x80000002.
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.getFallbackFingerprints(null, this);
    }
}
