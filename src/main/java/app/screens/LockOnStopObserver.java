/*
 * Reacts to lifecycle stop events by marking the screen as stopped and raising a shared counter in
 * AppLockManager. It acts only when the screen is not already locked and the app lock is enabled.
 */
package app.screens;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.adapter.KeyEventState;
import app.adapter.MutableState;

import app.lock.AppLockManager;

import com.zaldavia.android.ZaldaViaApp;

import functional.Callback;

public final class LockOnStopObserver implements LifecycleEventObserver {
    public final Callback isLocked;
    public final ZaldaViaApp app;
    public final MutableState stopped;

    public LockOnStopObserver(Callback callback, ZaldaViaApp zaldaViaApp, MutableState mutableState) {
        this.isLocked = callback;
        this.app = zaldaViaApp;
        this.stopped = mutableState;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Other events are ignored. isLocked is checked before lockEnabled, so an already locked
        // screen never touches the state or the counter.
        if (event == Lifecycle.Event.ON_STOP && !((Boolean) this.isLocked.invoke()).booleanValue()) {
            AppLockManager lockManager = AppLockManager.INSTANCE;
            if (AppLockManager.lockEnabled(this.app)) {
                this.stopped.setValue(Boolean.TRUE);
                KeyEventState keyEventState = AppLockManager.cachedState;
                // Each qualifying stop raises the shared count by one, for example from 3 to 4.
                keyEventState.set(keyEventState.get() + 1);
            }
        }
    }
}
