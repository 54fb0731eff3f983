/*
 * One callback class whose index picks the action to run against the stored activity. Index 0
 * creates a UsbDeviceMonitor and hands it a new index-1 action, whose invoke calls
 * connectUsbDevice. Index 2 and any other value return the activity's launchPending field.
 */
package app.screens;

import app.usb.UsbDeviceMonitor;

import com.zaldavia.android.MainActivity;

import functional.Callback;

import kotlin.Unit;

public final class MainActivityAction implements Callback {
    public final int index;
    public final MainActivity activity;

    public MainActivityAction(MainActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        MainActivity activity = this.activity;
        switch (index) {
            case 0: {
                int state = MainActivity.INITIAL_STATE;
                // The nested action is given this same activity, so the monitor's callback acts on
                // one MainActivity instance.
                return new UsbDeviceMonitor(activity, new MainActivityAction(activity, 1));
            }
            case 1: {
                int state = MainActivity.INITIAL_STATE;
                activity.connectUsbDevice();
                return Unit.INSTANCE;
            }
            case 2:
                return activity.launchPending;
            default:
                return activity.launchPending;
        }
    }
}
