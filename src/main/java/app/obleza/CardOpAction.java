/*
 * Runs one of several no-argument actions for the card operation activity, picked by the mode
 * given at construction. Every mode reads and writes state held on the activity, not on this
 * object. Mode 0 shows the remove-card status, mode 1 raises the run count, mode 3 starts a USB
 * card operation, and mode 2 and every other value cancel the request. Before the busy flag lets
 * one operation start, the USB path needs, in this order, the device monitor, a found device, the
 * USB service and permission.
 */
package app.obleza;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import app.adapter.BooleanState;
import app.usb.UsbDeviceMonitor;
import app.usb.UsbExecutor;

import com.zaldavia.android.R;
import com.zaldavia.android.provider.ProviderCardOpActivity;

import functional.Callback;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;

/** Actions of {@link ProviderCardOpActivity}, selected by mode. */
public final class CardOpAction implements Callback {
    public final ProviderCardOpActivity activity;
    public final int mode;

    public CardOpAction(ProviderCardOpActivity providerCardOpActivity, int mode) {
        this.mode = mode;
        this.activity = providerCardOpActivity;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                ProviderCardOpActivity activity = this.activity;
                // Replaces the status text with the remove-card message; errorText and the busy
                // flag are left as they are.
                activity.statusText.setValue(activity.getString(R.string.provider_cardop_done_remove_card));
                return Unit.INSTANCE;
            }
            case 1: {
                // Increments the run counter.
                BooleanState runCount = this.activity.runCount;
                runCount.setValue(((Number) runCount.getValue()).intValue() + 1);
                return Unit.INSTANCE;
            }
            case 2: {
                // Releases the request and finishes the activity with a canceled result.
                ProviderCardOpActivity activity = this.activity;
                int i = ProviderCardOpActivity.defaultCode;
                ConcurrentHashMap pending = CardOpRequests.pending;
                // Frees the request held under the activity's key first; finish alone does not
                // touch CardOpRequests.
                CardOpRequests.release(activity.requestKey);
                // Result code 0 is Activity.RESULT_CANCELED, and it must be set before finish to
                // reach the caller.
                activity.setResult(0);
                activity.finish();
                return Unit.INSTANCE;
            }
            case 3: {
                // Requests USB permission if needed, otherwise starts the card operation over USB.
                ProviderCardOpActivity activity = this.activity;
                UsbDeviceMonitor deviceMonitor = activity.deviceMonitor;
                if (deviceMonitor == null) {
                    return Unit.INSTANCE;
                }

                UsbDevice device = deviceMonitor.findDevice();
                Object systemService = activity.getSystemService("usb");
                // "usb" is the Context.USB_SERVICE name; any result that is not a UsbManager is
                // treated as no manager and ends in the no-reader error.
                UsbManager usbManager = (systemService instanceof UsbManager) ? (UsbManager) systemService : null;

                if (device == null || usbManager == null) {
                    activity.errorText.setValue(activity.getString(R.string.card_usb_no_reader));
                    return Unit.INSTANCE;
                }

                if (!deviceMonitor.hasPermission(device)) {
                    // Without permission nothing starts now; the request carries a CardOpCallback
                    // in mode 2 instead.
                    deviceMonitor.requestPermission(device, new CardOpCallback(activity, 2));
                } else if (activity.busy.compareAndSet(false, true)) {
                    activity.operationRunning.setValue(Boolean.TRUE);
                    activity.usbMode = true;
                    activity.errorText.setValue(null);
                    activity.statusText.setValue(activity.getString(R.string.card_usb_working));

                    UsbExecutor.postToWorker(usbManager, device, new CardOpCallback(activity, 3), new CardOpCallback(activity, 4));
                }
                return Unit.INSTANCE;
            }
            default: {
                // Releases the request and finishes the activity with a canceled result.
                ProviderCardOpActivity activity = this.activity;
                int i = ProviderCardOpActivity.defaultCode;
                ConcurrentHashMap pending = CardOpRequests.pending;
                CardOpRequests.release(activity.requestKey);
                activity.setResult(0);
                activity.finish();
                return Unit.INSTANCE;
            }
        }
    }
}
