/*
 * Holds the saved progress of AppLockManager.handleUnlock, including an AppLockStore in config;
 * resuming stores the delivered value in result and re-enters handleUnlock with null arguments and
 * this object.
 */
package app.lock;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResetContinuation extends ContinuationImpl {
    public Object state;
    public Object lock;
    public Object input;
    public AppLockStore config;
    public int audit;
    public Object result;
    public final AppLockManager owner;

    public ResetContinuation(AppLockManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = manager;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // OR with Integer.MIN_VALUE marks the sign bit without disturbing the lower bits of audit
        // that handleUnlock keeps.
        this.audit |= Integer.MIN_VALUE;
        return owner.handleUnlock(null, null, this);
    }
}
