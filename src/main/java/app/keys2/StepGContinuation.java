/*
 * Continuation for ApiClientAccess.getSshKeyFingerprints with no saved locals beyond label and
 * result. Resuming stores the value, sets the sign bit of label, and re-enters
 * getSshKeyFingerprints.
 */
package app.keys2;

public final class StepGContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiClientAccess this$0;

    public StepGContinuation(ApiClientAccess apiClientAccess, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = apiClientAccess;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getSshKeyFingerprints(null, this);
    }
}
