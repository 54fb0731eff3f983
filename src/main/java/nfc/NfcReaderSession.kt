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

    /** Starts reader mode; false when the device has no NFC or it is switched off. */
    fun start(
        onCard: (OpenPgpCard) -> Any?,
        onResult: (Result<Any?>) -> Unit,
        timeoutMs: Long,
        onTimeout: (() -> Unit)?,
    ): Boolean {
        val nfc = adapter ?: return false
        if (!nfc.isEnabled) return false
        val state = NfcReaderState(AtomicBoolean(false), Handler(Looper.getMainLooper()))
        val flags = NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK
        nfc.enableReaderMode(activity, NfcTagHandler(state, onCard, onResult, timeoutMs, onTimeout), flags, null)
        return true
    }
}
