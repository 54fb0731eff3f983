package app.keys3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption state for getKeyRing; only the result and label bits are carried.
 */
public final class ObjectContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public ObjectContinuation(KeyRepository keyRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.getKeyRing(null, this);
    }
}
