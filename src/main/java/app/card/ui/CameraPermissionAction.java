/*
 * Runs one of three no-argument actions, picked by mode, against a shared permission state and an
 * optional MainActivity. Mode 0 resets the state to IdleState and clears the activity's
 * lock-in-progress flag. Mode 1 sets the state to false and clears the pending operation. Any
 * other mode requests the camera permission with a StateSetter bound to the same state.
 */
package app.card.ui;

import com.zaldavia.android.MainActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import app.compose.runtime.c1_2;

import kotlin.Unit;

import app.pairing3.StateSetter;

import app.tasks.AppLockState;

import tb.a_2;

public final class CameraPermissionAction implements a_2 {
    // Selects which of the merged actions this instance runs.
    public final int mode;
    public final c1_2 permissionState;
    public final MainActivity activity;

    public CameraPermissionAction(MainActivity activity, c1_2 state, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.permissionState = state;
    }

    /**
     * Fixes mode 0, the reset path.
     */
    public CameraPermissionAction(c1_2 state, MainActivity activity) {
        this.mode = 0;
        this.permissionState = state;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // The state is updated even when the activity is null; only the activity steps are
                // skipped.
                permissionState.setValue(IdleState.INSTANCE);
                if (activity != null) {
                    AppLockState appLockState = activity.appLockState;
                    if (appLockState != null) {
                        ((AtomicBoolean) appLockState.inProgress).set(false);
                    }
                }
                return Unit.INSTANCE;
            case 1:
                permissionState.setValue(false);
                if (activity != null) {
                    int i = MainActivity.FLAGS;
                    activity.setPendingOperation(null);
                }
                return Unit.INSTANCE;
            default:
                if (activity != null) {
                    // With a null activity this branch does nothing at all, so the state is left
                    // unchanged.
                    activity.requestPermission("android.permission.CAMERA", new StateSetter(permissionState, 4));
                }
                return Unit.INSTANCE;
        }
    }
}
