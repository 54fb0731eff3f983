/*
 * Dispatches on kind. Kind 0 creates a UsbPermissionManager for the activity, kind 1 calls its
 * onUsbPermissionResult, and any other kind returns its state.
 */
package app.ui2;

import app.functions.ActionCallback;

import com.zaldavia.android.MainActivity;

import kotlin.Unit;

import usb.UsbPermissionManager;

/** Callbacks bound to a MainActivity, selected by kind. */
public final class MainActivityAction implements ActionCallback {
    public final int kind;
    public final MainActivity activity;
    public MainActivityAction(MainActivity a, int kindArg) {
        this.kind = kindArg;
        this.activity = a;
    }
    public Object invoke() {
        int currentKind = this.kind;
        MainActivity act = this.activity;
        switch (currentKind) {
            case 0:
                int stable = MainActivity.stable;
                // The manager gets a kind-1 action on the same activity as its callback, so the
                // permission result reaches onUsbPermissionResult.
                return new UsbPermissionManager(act, new MainActivityAction(act, 1));
            case 1:
                stable = MainActivity.stable;
                act.onUsbPermissionResult();
                return Unit.INSTANCE;
            case 2:
                return act.state;
            default:
                return act.state;
        }
    }
}
