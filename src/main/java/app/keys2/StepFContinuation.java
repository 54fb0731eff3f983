/*
 * Continuation for ApiClientAccess.hasSshKey that keeps only tag across suspension. Resuming
 * stores the result, sets the sign bit of label, and calls hasSshKey again with this object.
 */
package app.keys2;

public final class StepFContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String tag;
    public Object result;
    public int label;
    public final ApiClientAccess this$0;

    public StepFContinuation(ApiClientAccess apiClientAccess, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = apiClientAccess;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.hasSshKey(null, null, this);
    }
}
