/*
 * Holds the saved progress of AppLockManager.resolveState; resuming stores the delivered value in
 * result and hands this object back to that method in place of its two null arguments.
 */
package app.lock;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordContinuation extends ContinuationImpl {
    public Object state;
    public Object lock;
    public lc.a_2 cls;
    public int audit;
    public Object result;
    public final AppLockManager owner;

    public RecordContinuation(AppLockManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = manager;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Setting only the sign bit of audit leaves its lower bits for resolveState to read when
        // it continues.
        this.audit |= Integer.MIN_VALUE;
        return owner.resolveState(null, null, this);
    }
}
