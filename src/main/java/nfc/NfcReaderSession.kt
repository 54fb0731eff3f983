package nfc

import android.app.Activity
import android.nfc.NfcAdapter
import android.os.Handler
import android.os.Looper
import app.nfc.NfcTagHandler
import app.openpgp.card.OpenPgpCard
import app.reader.NfcReaderState
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One NFC scan of [activity]: reader mode for ISO-DEP cards (NFC-A/B, no NDEF check) with an
 * [NfcTagHandler] that runs the card work on the first card tapped and posts the outcome.
 */
class NfcReaderSession(val activity: Activity) {
    val adapter: NfcAdapter? = NfcAdapter.getDefaultAdapter(activity)

    /** Set while a tapped card is being worked on; a caller clears it to take the next tap after a failure. */
    val busyFlag = AtomicBoolean(false)

    /** Starts reader mode; false when the device has no NFC or it is switched off. */
    fun start(
        onCard: (OpenPgpCard) -> Any?,
        onResult: (Result<Any?>) -> Any?,
        timeoutMs: Long,
        onTimeout: (() -> Any?)?,
    ): Boolean {
        val nfc = adapter ?: return false
        if (!nfc.isEnabled) return false
        val state = NfcReaderState(busyFlag, Handler(Looper.getMainLooper()))
        val flags = NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK
        nfc.enableReaderMode(activity, NfcTagHandler(state, onCard, { onResult(it) }, timeoutMs, onTimeout?.let { { it() } }), flags, null)
        return true
    }
}
