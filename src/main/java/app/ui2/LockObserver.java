/*
 * Watches a lifecycle for ON_STOP. When the check callback returns false and app lock is enabled
 * for the app, it sets the shared locked state to true and raises the lock counter by one.
 */
package app.ui2;

import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleEventObserver;

import androidx.lifecycle.LifecycleOwner;

import app.compose.runtime.CompositionLocal;

import app.compose.runtime.MutableState;

import app.functions.ActionCallback;

import app.lock.AppLockManager;

import com.zaldavia.android.ZaldaViaApp;

/** Lifecycle observer that, on ON_STOP unless the check says otherwise, marks the app locked
 *  and bumps the lock counter when app lock is enabled. */
public final class LockObserver implements LifecycleEventObserver {
    public final ActionCallback lockCheck;
    public final ZaldaViaApp app;
    public final MutableState lockedState;
    public LockObserver(ActionCallback chk, ZaldaViaApp a, MutableState s) {
        this.lockCheck = chk;
        this.app = a;
        this.lockedState = s;
    }
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // XOR with true negates the check, so a true result skips locking. The result must be a
        // non-null Boolean, or the cast or the unboxing throws.
        if (event == Lifecycle.Event.ON_STOP &&
            ((Boolean)this.lockCheck.invoke()).booleanValue() ^ true) {
            AppLockManager mgr = AppLockManager.instance;
            if (AppLockManager.isLockEnabled(this.app)) {
                this.lockedState.setValue(Boolean.TRUE);
                CompositionLocal counter = AppLockManager.lockState;
                counter.set(counter.get() + 1);
            }
        }
    }
}
