package app.obleza;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RunWithLabelsContinuation extends ContinuationImpl {
    public final KeyFlowSteps owner;
    public String label;
    public KeyFlowSteps source;
    public String name;
    public int flags;
    public Object result;

    public RunWithLabelsContinuation(KeyFlowSteps steps, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = steps;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // runWithLabels is called again with two nulls, so label, source and name must carry the
        // state across suspension.
        this.result = object;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.runWithLabels(null, null, this);
    }
}
