package app.keys3;

import java.util.Iterator;

import mb.c_2;

/**
 * Resumption state for purgeDeletedKeys; the iterator and cached repository are kept across
 * suspension.
 */
public final class IteratorContinuation extends c_2 {
    public Iterator iterator;
    public Object result;
    public KeyRepository cachedRepo;
    public int labelBits;
    public final KeyRepository repo;

    public IteratorContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets only the sign bit and leaves the lower bits as they were.
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.purgeDeletedKeys(this);
    }
}
