package app.intake

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Handler
import android.os.Looper
import app.openpgp.card.CardException
import app.openpgp.card.CardOperationException
import app.openpgp.card.OpenPgpCard
import ccid.CcidTransport

/**
 * The USB card worker UsbExecutor runs ([kind] 2): opens the reader behind [device], runs [onCard]
 * on the card, closes the reader and hands the outcome to [onResult] on the main thread.
 */
class CancelItem(
    private val usbManager: UsbManager,
    private val device: UsbDevice,
    private val onCard: (OpenPgpCard) -> Any?,
    private val onResult: (Result<Any?>) -> Unit,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val outcome: Result<Any?> = try {
            val channel = CcidTransport.open(usbManager, device)
            try {
                Result.success(onCard(OpenPgpCard(channel)))
            } finally {
                channel.close()
            }
        } catch (e: CardException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(CardOperationException("Unexpected error talking to the security key: ${e.message}", e))
        }
        Handler(Looper.getMainLooper()).post { onResult(outcome) }
    }
}
