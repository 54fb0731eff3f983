package app.keys3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption state for loadValue; it keeps no fields beyond the result and label bits.
 */
public final class ValueContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public ValueContinuation(KeyRepository keyRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.loadValue(null, this);
    }
}
