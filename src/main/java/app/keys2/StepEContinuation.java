/*
 * Continuation for ApiClientAccess.revokeScopes, where content, tag and stepIndex survive
 * suspension. Each resume records the result, ORs Integer.MIN_VALUE into label, and calls
 * revokeScopes again with this continuation.
 */
package app.keys2;

public final class StepEContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ApiClientAccess content;
    public String tag;
    public int stepIndex;
    public Object result;
    public int label;
    public final ApiClientAccess this$0;

    public StepEContinuation(ApiClientAccess apiClientAccess, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = apiClientAccess;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.revokeScopes(null, 0, this);
    }
}
