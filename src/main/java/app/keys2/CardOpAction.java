/*
 * Runs one of several actions on a card-operation provider activity, chosen by the kind given at
 * construction, and exposes it as a no-argument function for UI or callback code. Kinds 0 and 1
 * only update Compose state on the activity: the status text and the attempt counter. Kind 2 and
 * any unlisted kind cancel the pending operation stored under activity.opKey, set result code 0
 * and finish. Kind 3 starts a USB card operation. It first requests USB permission if needed and,
 * once permission is held, claims the activity's running flag and posts the work to UsbExecutor
 * with CardOpCallback instances.
 */
package app.keys2;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.zaldavia.android.R;
import com.zaldavia.android.provider.ProviderCardOpActivity;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;
import functional.Callback;
import app.usb.UsbExecutor;
import app.usb.UsbDeviceMonitor;

public final class CardOpAction implements Callback, kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final ProviderCardOpActivity activity;

    public CardOpAction(ProviderCardOpActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ProviderCardOpActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.statusText.setValue(activity.getString(R.string.provider_cardop_done_remove_card));
                break;
            case 1:
                MutableState attempts = activity.attemptCount;
                // Reads the current boxed count and writes back count plus one. This is a separate
                // read and write, not an atomic increment.
                attempts.setValue(Integer.valueOf(((Number) attempts.getValue()).intValue() + 1));
                break;
            case 2:
                int resultCode = ProviderCardOpActivity.DEFAULT_RESULT_CODE;
                ConcurrentHashMap pendingOps = PendingOpCache.pendingOps;
                // The pending entry for this activity's opKey is cancelled before the result is
                // set and the activity finishes.
                PendingOpCache.cancel(activity.opKey);
                activity.setResult(0);
                activity.finish();
                break;
            case 3:
                UsbDeviceMonitor usbPermissionManager = activity.cardSession;
                // Without a card session there is no device to look up, so the action returns
                // without changing any state or showing an error.
                if (usbPermissionManager == null) {
                    return unit;
                }
                UsbDevice device = usbPermissionManager.findDevice();
                Object systemService = activity.getSystemService("usb");
                // Anything from getSystemService that is not a UsbManager, null included, becomes
                // null here and leads to the no-reader error below.
                UsbManager usbManager = (UsbManager) (systemService instanceof UsbManager ? systemService : null);
                if (device != null && usbManager != null) {
                    // Without permission the operation does not start in this call.
                    // requestPermission is given a kind 2 CardOpCallback as its callback.
                    if (!usbPermissionManager.hasPermission(device)) {
                        usbPermissionManager.requestPermission(device, (kotlin.jvm.functions.Function1) new CardOpCallback(activity, 2));
                    } else if (activity.running.compareAndSet(false, true)) {
                        // The busy flag, the cleared error and the working status are set before
                        // the worker is posted, so the UI shows the running state from the start.
                        activity.busy.setValue(Boolean.TRUE);
                        activity.cancelRequested = true;
                        activity.errorText.setValue(null);
                        activity.statusText.setValue(activity.getString(R.string.card_usb_working));
                        UsbExecutor.INSTANCE.postToWorker(usbManager, device, new CardOpCallback(activity, 3), (kotlin.jvm.functions.Function1) new CardOpCallback(activity, 4));
                    }
                } else {
                    // Reached when no device is found or no UsbManager is available. The running
                    // flag is left untouched.
                    activity.errorText.setValue(activity.getString(R.string.card_usb_no_reader));
                }
                break;
            default:
                int defaultResultCode = ProviderCardOpActivity.DEFAULT_RESULT_CODE;
                ConcurrentHashMap pendingOperations = PendingOpCache.pendingOps;
                PendingOpCache.cancel(activity.opKey);
                activity.setResult(0);
                activity.finish();
                break;
        }
        return unit;
    }
}
