/*
 * Holds the saved progress of AppLockManager.applyBiometricLock, including a Context and a locked
 * flag; resuming stores the value in result and re-enters that method with null and false
 * placeholders plus this object.
 */
package app.lock;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreContinuation extends ContinuationImpl {
    public AppLockManager store;
    public int audit;
    public boolean locked;
    public Object result;
    public Context context;
    public final AppLockManager owner;

    public StoreContinuation(AppLockManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = manager;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The sign bit of audit is set by OR, so the lower bits written by applyBiometricLock
        // survive the resume.
        this.audit |= Integer.MIN_VALUE;
        return owner.applyBiometricLock(null, false, this);
    }
}
