/*
 * Holds the saved progress of AppLockManager.checkLock, including a counter and a wasLocked flag;
 * resuming stores the value in result and re-enters checkLock with null, null and false
 * placeholders plus this object.
 */
package app.lock;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WipeContinuation extends ContinuationImpl {
    public Object state;
    public Object input;
    public Object lock;
    public int counter;
    public int audit;
    public boolean wasLocked;
    public Object result;
    public final AppLockManager owner;

    public WipeContinuation(AppLockManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = manager;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // OR-ing Integer.MIN_VALUE into audit sets only its sign bit; the lower bits stay for
        // checkLock.
        this.audit |= Integer.MIN_VALUE;
        return owner.checkLock(null, null, false, this);
    }
}
