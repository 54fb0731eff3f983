package app.obleza;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RunWithNamesContinuation extends ContinuationImpl {
    public final KeyFlowSteps owner;
    public String name;
    public int flags;
    public Object result;

    public RunWithNamesContinuation(KeyFlowSteps steps, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = steps;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // runWithNames receives two nulls here, so name is the only value kept for resumption.
        this.result = object;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.runWithNames(null, null, this);
    }
}
