/*
 * Reads the form's states at click time, sets the screen to Scanning, and builds one decrypt
 * operation. That operation goes to the USB worker or to the activity's NFC scan. Results come
 * back through SettingsResultHandler, with code 6 for USB and 7 for NFC. When no USB manager or
 * device is found, or there is no transport at all, FailedDecrypt is written at once.
 */
package app.card

import android.content.Context
import android.hardware.usb.UsbManager
import androidx.compose.runtime.MutableState
import app.onboarding.SettingsResultHandler
import app.openpgp.card.CardLinkAvailability
import app.openpgp.card.Transport
import app.usb.UsbDeviceMonitor
import app.usb.UsbExecutor
import com.zaldavia.android.MainActivity

/**
 * Button action of the card decrypt form: marks [state] as working and runs a [CardSignOperation]
 * over the card's preferred transport, or stores [message] as a failure when no card link is usable.
 */
class UsbPermissionAction(val enabled: Boolean, val state: MutableState<Any?>, val cardInfo: CardLinkAvailability, val context: Context, val usbHelper: UsbDeviceMonitor, val message: String, val activity: MainActivity?, val payload: Any, val messageState: MutableState<Any?>, val pinState: MutableState<Any?>) :
    () -> Unit {
    override fun invoke() {
        // When disabled, nothing runs and state is left as it was.
        if (!enabled) return
        // Set before choosing a transport, so an immediate failure below overwrites it within the
        // same call.
        state.value = ContactScanState.Scanning
        val text = messageState.value as String
        // The PIN goes to the card as UTF-8 bytes. A non-String pinState fails this cast.
        val bytes = (pinState.value as String).toByteArray(Charsets.UTF_8)
        // Index 0 selects the decrypt path of CardSignOperation rather than signing.
        val operation = CardSignOperation(context, bytes, text, 0)
        when (cardInfo.preferredTransport()) {
            Transport.USB -> {
                // "usb" is the USB service name. The safe cast gives null rather than throwing
                // when the service is absent.
                val usbManager = context.getSystemService("usb") as? UsbManager
                val usbDevice = usbHelper.findDevice()
                if (usbManager == null || usbDevice == null) {
                    state.value = FailedDecrypt(message)
                } else {
                    UsbExecutor.postToWorker(
                        usbManager,
                        usbDevice,
                        operation,
                        SettingsResultHandler(state, context, 6)
                    )
                }
            }

            // When activity is null, no scan starts and state stays Scanning.
            Transport.NFC                -> activity?.startNfcScan(
                operation,
                payload,
                SettingsResultHandler(state, context, 7),
            )

            // No usable transport, so the caller's message is shown as the failure.
            null                         -> state.value = FailedDecrypt(message)
        }
    }
}
