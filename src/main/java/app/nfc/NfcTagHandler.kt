package app.nfc

import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Handler
import openpgp.card.CardException
import app.openpgp.card.CardOperationException
import app.openpgp.card.CardStatusException
import app.openpgp.card.OpenPgpCard
import app.reader.NfcReaderState
import java.util.concurrent.atomic.AtomicBoolean

/** NfcAdapter.ReaderCallback that opens IsoDep on arrival, runs [onCardReady]
 *  against the discovered card, and hands the outcome (a value | a connect/probe
 *  failure | a library card error) to [onNoCard]. Posts callbacks through the
 *  reader state's handler.
 *
 *  Only a tag discovered while the [NfcReaderState] flag is still clear is
 *  handled; the flag is set on the first one. */
class NfcTagHandler(
    private val readerState: NfcReaderState,
    private val onCardReady: (OpenPgpCard) -> Any?,
    private val onNoCard: (Result<Any?>) -> Unit,
    private val timeoutMs: Long,
    private val onTimeout: (() -> Unit)?,
) : NfcAdapter.ReaderCallback {

    override fun onTagDiscovered(tag: Tag?) {
        // Only the first tag seen while the flag is clear goes on. The flag is never cleared here,
        // so later tags are ignored until it is reset somewhere else.
        if (!(readerState.inUse as AtomicBoolean).compareAndSet(false, true)) return
        tag!!

        val handler = readerState.handler as Handler
        val isoDep = IsoDep.get(tag) ?: run {
            // A tag without IsoDep is reported as a ColdBootException failure and no session is
            // opened.
            handler.post { onNoCard(Result.failure(ColdBootException())) }
            return
        }
        var card: IsoDepCard? = null
        val outcome: Result<Any?> = try {
            card = IsoDepCard(isoDep)
            val result: Any? = onCardReady(OpenPgpCard(card))
            // Keep the session open until the card leaves the field or the
            // timeout passes.
            if (timeoutMs > 0) {
                // onTimeout is posted before this thread blocks, so it runs on the handler's
                // thread during the wait.
                onTimeout?.let { handler.post(it) }
                IsoDepCard.waitForRemoval(card, timeoutMs)
            }
            Result.success(result)
        } catch (e: CardStatusException) {
            var surfaced: Exception = e
            // Retryable errors and these two status words are replaced by a message suggesting
            // USB. The status word and retryable flag are kept.
            if (e.retryable || e.statusWord == 0x6A82 || e.statusWord == 0x6985) {
                surfaced = CardStatusException(
                    "This key did not open its OpenPGP application over NFC. " +
                        "Some keys, the Nitrokey 3 among them, turn OpenPGP off over NFC. " +
                        "If your key has USB, plug it in and try again.",
                    e.statusWord,
                    e.retryable,
                )
            }
            Result.failure(surfaced)
        } catch (e: CardException) {
            Result.failure(e)
        } catch (e: Exception) {
            // Any other exception is wrapped as CardOperationException with the original as cause.
            Result.failure(CardOperationException("Unexpected error talking to card: ${e.message}", e))
        } finally {
            // Runs on every path, including after waitForRemoval, so the IsoDep connection is
            // released before the outcome is posted.
            card?.close()
        }
        handler.post { onNoCard(outcome) }
    }
}
