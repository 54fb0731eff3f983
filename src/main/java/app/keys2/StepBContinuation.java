/*
 * Continuation for ApiClientAccess.addSshKey, where owner, tag and content keep values across a
 * suspension. On resume, the result is stored, the sign bit of label is set, and addSshKey is
 * called again with this continuation.
 */
package app.keys2;

public final class StepBContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ApiClientAccess owner;
    public String tag;
    public String content;
    public Object result;
    public int label;
    public final ApiClientAccess this$0;

    public StepBContinuation(ApiClientAccess apiClientAccess, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = apiClientAccess;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.addSshKey(null, null, this);
    }
}
