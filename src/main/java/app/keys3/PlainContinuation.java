package app.keys3;

import mb.c_2;

/**
 * Resumption state for reload; the only argument passed back is this object.
 */
public final class PlainContinuation extends c_2 {
    public Object result;
    public KeyRepository cachedRepo;
    public int labelBits;
    public final KeyRepository repo;

    public PlainContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.reload(this);
    }
}
