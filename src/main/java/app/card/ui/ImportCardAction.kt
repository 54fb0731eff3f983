/*
 * Click handler that starts a card operation with the current PIN and entered text, reporting
 * progress and outcome through resultState. invoke resets the result, builds one CardSigningAction
 * and hands it to either a USB background runner or the activity's NFC flow according to the
 * card's transport, with a CardResultCallback that writes back into the same resultState.
 */
package app.card.ui

import android.content.Context
import android.hardware.usb.UsbManager
import androidx.compose.runtime.MutableState
import com.zaldavia.android.MainActivity
import openpgp.card.CardSource
import openpgp.card.CardTransport
import usb.UsbDeviceProvider
import usb.UsbExecutors

class ImportCardAction(
    val active: Boolean,
    val resultState: MutableState<ImportResult>,
    val cardSource: CardSource,
    val context: Context,
    val usbDeviceProvider: UsbDeviceProvider,
    val errorMessage: String,
    val activity: MainActivity?,
    val payload: Any?,
    val pinState: MutableState<String>,
    val dataState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // When active is false the call does nothing and resultState keeps its previous value.
        if (active) {
            // Cleared before dispatch so a result from an earlier run is not shown while this one
            // runs.
            resultState.value = ImportIdle
            val pin = pinState.value
            // encodeToByteArray encodes the text as UTF-8.
            val data = dataState.value.encodeToByteArray()
            val action = CardSigningAction(context, data, pin, 0)
            when (cardSource.transport) {
                // With no transport the error is set at once and the built action is never run.
                null -> resultState.value = ImportError(errorMessage)
                CardTransport.usb -> {
                    val usbManager = context.getSystemService(Context.USB_SERVICE) as? UsbManager
                    val device = usbDeviceProvider.device
                    // Both the system UsbManager and a device from usbDeviceProvider are needed;
                    // if either is missing the same error message is shown.
                    if (usbManager != null && device != null) {
                        UsbExecutors.runInBackground(usbManager, device, action, CardResultCallback(resultState, context, 0))
                    } else {
                        resultState.value = ImportError(errorMessage)
                    }
                }
                CardTransport.nfc -> {
                    // With a null activity the safe call skips the operation, and resultState
                    // stays at ImportIdle.
                    activity?.startNfcOperation(action, payload, CardResultCallback(resultState, context, 1))
                }
            }
        }
    }
}
