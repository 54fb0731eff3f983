/*
 * Continuation for KeyRepository.reload, which takes only the continuation; it stores the resume
 * value and re-enters reload with itself.
 */
package app.keys3;

import app.keyring3.KeyRepository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlainContinuation extends ContinuationImpl {
    public Object result;
    public KeyRepository cachedRepo;
    public int labelBits;
    public final KeyRepository repo;

    public PlainContinuation(KeyRepository keyRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Step 1 becomes 0x80000001 once the sign bit is added.
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.reload(this);
    }
}
