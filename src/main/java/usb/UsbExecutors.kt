package usb

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Handler
import android.os.Looper
import card.CardResult
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Runs USB CCID card work off the main thread and posts the results back to it.
 */
object UsbExecutors {
    /** Handler used to post results back to the main thread. */
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * One lazily created thread runs card tasks in order, so transfers queued here never overlap.
     */
    val executor: Executor by lazy {
        Executors.newSingleThreadExecutor()
    }

    @JvmStatic
    fun runInBackground(
        usbManager: UsbManager,
        device: UsbDevice,
        task: (CardResult<CcidTransport>) -> Any?,
        onDone: (Result<Any?>) -> Unit
    ) = executor.execute(
        UsbDeviceTask(
            usbManager, device, task, onDone, 0
        )
    )
}
