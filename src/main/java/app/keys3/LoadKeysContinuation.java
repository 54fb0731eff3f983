package app.keys3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption frame for markAccessed; L$0 keeps the repository reference across the suspension
 * point.
 */
public final class LoadKeysContinuation extends ContinuationImpl {
    public KeyRepository L$0;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public LoadKeysContinuation(KeyRepository keyRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.markAccessed(null, this);
    }
}
