package app.keys3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption state for loadEntry; it carries only the result, label bits and cached repository.
 */
public final class ObjectStepContinuation extends ContinuationImpl {
    public Object result;
    public KeyRepository cachedRepo;
    public int labelBits;
    public final KeyRepository repo;

    public ObjectStepContinuation(KeyRepository keyRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.loadEntry(null, this);
    }
}
