/*
 * Continuation for ApiClientAccess.grantAccess that saves content, tag, userId, stepIndex and
 * deadline between suspensions. invokeSuspend stores the resumed result, sets the sign bit of
 * label, and re-enters grantAccess, passing this object as the continuation.
 */
package app.keys2;

public final class StepDContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ApiClientAccess content;
    public String tag;
    public String userId;
    public int stepIndex;
    public long deadline;
    public Object result;
    public int label;
    public final ApiClientAccess this$0;

    public StepDContinuation(ApiClientAccess apiClientAccess, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = apiClientAccess;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.grantAccess(null, 0, 0L, this);
    }
}
