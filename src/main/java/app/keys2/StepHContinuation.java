/*
 * Continuation for ApiClientAccess.removeSshKey, where content, tag and content2 persist across
 * suspension. On resume, the result is saved, the sign bit of label is set, and removeSshKey runs
 * again with this object.
 */
package app.keys2;

public final class StepHContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ApiClientAccess content;
    public String tag;
    public String content2;
    public Object result;
    public int label;
    public final ApiClientAccess this$0;

    public StepHContinuation(ApiClientAccess apiClientAccess, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = apiClientAccess;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.removeSshKey(null, null, this);
    }
}
