/*
 * Plugs a StandInCcidReader holding a StandInOpenPgpCard into Robolectric's UsbManager and checks
 * that UsbDeviceMonitor then prefers USB. It then reads the card status through UsbExecutor's
 * worker thread. StandInUsbConnection carries the worker's bulk transfers to the reader in
 * StandInCcidReader.plugged. unplug clears both shared slots after the test.
 */
package app.openpgp.card

import android.content.pm.PackageManager
import android.hardware.usb.UsbManager
import android.os.Looper
import app.usb.UsbDeviceMonitor
import app.usb.UsbExecutor
import functional.Callback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standincard.StandInCcidReader
import standincard.StandInOpenPgpCard

/** A security key on USB: found as a CCID device, preferred over NFC, and read through the USB worker. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInUsbConnection::class])
class CardOverUsbTest {
    @After
    fun unplug() { StandInCcidReader.plugged = null; StandInOpenPgpCard.presented = null }

    @Test
    fun pluggedKeyIsPreferredAndReadOverCcid() {
        val card = StandInOpenPgpCard(serial = 0x0BADCAFE).also { StandInOpenPgpCard.presented = it }
        val reader = StandInCcidReader(card).also { StandInCcidReader.plugged = it }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_USB_HOST, true)
        val usb = app.getSystemService(UsbManager::class.java)!!
        shadowOf(usb).addOrUpdateUsbDevice(reader.device, true)
        val monitor = UsbDeviceMonitor(app, object : Callback { override fun invoke(): Any = Unit })
        assertEquals(Transport.USB, monitor.buildStatus(true, true).preferredTransport())

        var outcome: Result<Any?>? = null
        // The result callback is posted to the main looper, so the loop below keeps idling it. It
        // polls every 20 ms and gives up after 10 s; if it times out, outcome is still null and
        // the !! fails.
        UsbExecutor.postToWorker(usb, monitor.findDevice()!!, { it.readStatus() }, { outcome = it })
        val deadline = System.currentTimeMillis() + 10_000
        while (outcome == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The serial given as 0x0BADCAFE comes back as the eight-digit uppercase hex string.
        assertEquals("0BADCAFE", (outcome!!.getOrThrow() as CardInfo).serial)
    }
}
