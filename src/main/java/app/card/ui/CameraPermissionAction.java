package app.card.ui;

import com.zaldavia.android.MainActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import app.pairing3.StateSetter;

import app.tasks.AppLockState;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument action running one of three behaviours chosen by mode; every branch returns Unit.
 */
public final class CameraPermissionAction implements Function0 {
    // Selects which of the merged actions this instance runs.
    public final int mode;
    public final MutableState permissionState;
    public final MainActivity activity;

    public CameraPermissionAction(MainActivity activity, MutableState state, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.permissionState = state;
    }

    /**
     * This constructor always selects mode 0.
     */
    public CameraPermissionAction(MutableState state, MainActivity activity) {
        this.mode = 0;
        this.permissionState = state;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // The state is reset to idle first; the app-lock in-progress flag is cleared only
                // when both the activity and its lock state are present.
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
                    // The permission result goes to a StateSetter on the same state; with a null
                    // activity nothing is requested.
                    activity.requestPermission("android.permission.CAMERA", new StateSetter(permissionState, 4));
                }
                return Unit.INSTANCE;
        }
    }
}
