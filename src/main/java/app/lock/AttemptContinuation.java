/*
 * Holds the saved progress of AppLockManager.ensureSuccess, so that when the call resumes, the
 * incoming value is recorded and the call continues through this same object.
 */
package app.lock;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AttemptContinuation extends ContinuationImpl {
    public Done attempt;
    public int meter;
    public Object result;
    public final AppLockManager owner;

    public AttemptContinuation(AppLockManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = manager;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so the lower bits of meter are kept
        // for ensureSuccess to read.
        this.meter |= Integer.MIN_VALUE;
        return owner.ensureSuccess(null, null, this);
    }
}
