/*
 * Holds the saved progress of AppLockManager.resolveKey; resuming records the delivered value in
 * result and calls resolveKey again with null arguments, passing this object so the call can
 * continue.
 */
package app.lock;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public Object state;
    public Object lock;
    public lc.a_2 cls;
    public int audit;
    public Object result;
    public final AppLockManager owner;

    public StateContinuation(AppLockManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = manager;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Only the sign bit of audit changes here; its remaining bits are carried through to
        // resolveKey.
        this.audit |= Integer.MIN_VALUE;
        return owner.resolveKey(null, null, this);
    }
}
