/*
 * Continuation for KeyRepository.purgeDeletedKeys, which takes no argument but the continuation.
 * An Iterator and the repository are kept here between suspensions.
 */
package app.keys3;

import app.keyring3.KeyRepository;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IteratorContinuation extends ContinuationImpl {
    public Iterator iterator;
    public Object result;
    public KeyRepository cachedRepo;
    public int labelBits;
    public final KeyRepository repo;

    public IteratorContinuation(KeyRepository keyRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the step in the low bits, so step 3 becomes 0x80000003.
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.purgeDeletedKeys(this);
    }
}
