/*
 * Saved-state object for ApiClientAccess.checkAccess, where stepIndex and tag hold values across
 * suspension. invokeSuspend records the resumed value, sets the sign bit of label, and re-enters
 * checkAccess with this object.
 */
package app.keys2;

public final class StepAContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int stepIndex;
    public String tag;
    public Object result;
    public int label;
    public final ApiClientAccess this$0;

    public StepAContinuation(ApiClientAccess apiClientAccess, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = apiClientAccess;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkAccess(null, 0, this);
    }
}
