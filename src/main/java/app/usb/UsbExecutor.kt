/*
 * Runs USB card work off the caller's thread: each postToWorker call queues one CancelItem built
 * from the manager, the device and both callbacks.
 */
package app.usb

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Handler
import android.os.Looper
import app.intake.CancelItem
import app.openpgp.card.OpenPgpCard
import kotlin.Function1
import java.util.concurrent.Executor

/** Posts USB device work to a lazily created executor. */
internal object UsbExecutor {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Created on first use, its single thread runs queued items one at a time in the order they
     * were submitted.
     */
    private val executor: Executor by lazy { java.util.concurrent.Executors.newSingleThreadExecutor() }

    fun postToWorker(
        usbManager: UsbManager,
        device: UsbDevice,
        callback: Function1<@ParameterName(name = "card") OpenPgpCard, Any?>,
        unused: Function1<@ParameterName(name = "result") Result<Any?>, Unit>,
    ) {
        executor.execute(
            CancelItem(usbManager, device, callback, unused, 2),
        )
    }
}
