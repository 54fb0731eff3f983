package app.tasks

import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Handler
import openpgp.card.CardException
import openpgp.card.OpenPgpCard
import openpgp.card.RecoverableException
import openpgp.card.StatusException
import java.util.concurrent.atomic.AtomicBoolean

internal class TagDiscoveryCallback(
    private val dispatcher: AppLockState,
    private val sessionAction: (OpenPgpCard) -> Any?,
    private val resultAction: (Result<Any?>) -> Unit,
    private val timeoutMillis: Long,
    private val disconnectAction: (() -> Unit)?,
) : NfcAdapter.ReaderCallback {
    override fun onTagDiscovered(tag: Tag) {
        // Only the first discovery while handled is false proceeds; later tags are ignored until
        // it is false again.
        if (!(dispatcher.handled as AtomicBoolean).compareAndSet(false, true)) return
        val handler = dispatcher.handler as Handler
        val isoDep = IsoDep.get(tag)
        if (isoDep == null) {
            // Not an ISO-DEP (ISO 14443-4) tag
            handler.post { resultAction(Result.failure(CardException("Not an OpenPGP card — only ISO-DEP (ISO 14443-4) cards are supported."))) }
            return
        }

        // Declared outside the try so failure paths can close it; it stays null if the constructor
        // threw.
        var transport: NfcCardConnection? = null
        val result: Result<Any?> = try {
            val t = NfcCardConnection(isoDep)
            transport = t
            val card = OpenPgpCard(t)
            // The session runs on the reader callback thread, and awaitCardRelease blocks that
            // thread up to timeoutMillis.
            val value = sessionAction(card)
            // With a positive wait time: notify disconnectAction first, then hold the
            // connection until the card leaves the reader or the wait runs out.
            if (timeoutMillis > 0) {
                if (disconnectAction != null) {
                    handler.post { disconnectAction.invoke() }
                }
                NfcCardConnection.awaitCardRelease(t, timeoutMillis)
            }
            t.close()
            Result.success(value)
        } catch (e: StatusException) {
            // Retryable errors and the status words 0x6A82 / 0x6985 are reported with a
            // message pointing at OpenPGP being unavailable over NFC on this key.
            val isWrongAid = e.statusCode == 0x6A82 || e.statusCode == 0x6985
            // The replacement keeps the original status code and retryable flag.
            val safeError = if (e.retryable || isWrongAid) {
                StatusException(
                    "This key did not open its OpenPGP application over NFC. Some keys, the Nitrokey 3 among them, turn OpenPGP off over NFC. If your key has USB, plug it in and try again.",
                    e.statusCode, e.retryable,
                )
            } else e
            transport?.close()
            Result.failure(safeError)
        } catch (e: CardException) {
            transport?.close()
            Result.failure(e)
        } catch (e: Exception) {
            // Catch-all for unexpected errors
            transport?.close()
            Result.failure(RecoverableException("Unexpected error talking to card: ${e.message}", e))
        } catch (e: Throwable) {
            transport?.close()
            throw e
        }

        // Results are posted so resultAction runs on the handler's thread, not the reader thread.
        handler.post { resultAction(result) }
    }
}
