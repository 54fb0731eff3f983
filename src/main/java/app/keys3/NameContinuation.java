package app.keys3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption state for lookupByName, holding the name and cached repository across suspension.
 */
public final class NameContinuation extends ContinuationImpl {
    public String name;
    public Object result;
    public KeyRepository cachedRepo;
    public int labelBits;
    public final KeyRepository repo;

    public NameContinuation(KeyRepository keyRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.lookupByName(null, this);
    }
}
