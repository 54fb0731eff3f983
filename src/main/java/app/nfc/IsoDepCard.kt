package app.nfc

import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import app.openpgp.card.ApduTransmitter
import app.openpgp.card.CardMovedException
import app.openpgp.card.CardOperationException
import java.io.IOException

/** Adapts Android [android.nfc.tech.IsoDep] ISO-DEP to [ApduTransmitter].
 *  Call [close] when the transceive session ends. */
class IsoDepCard(private val isoDep: IsoDep) : ApduTransmitter {

    init {
        if (!isoDep.isConnected) {
            // The connection is opened only if it is not already open.
            try { isoDep.connect() }
            catch (e: IOException) {
                throw CardOperationException("Could not connect to card: ${e.message}", e)
            }
        }
        // If the platform rejects this value, the card keeps its default timeout instead of
        // failing construction.
        try { isoDep.timeout = 20_000 } catch (e: Throwable) { /* IsoDep keeps its default */ }
    }

    override fun transceive(commandApdu: ByteArray): ByteArray = try {
        isoDep.transceive(commandApdu)
    } catch (e: TagLostException) {
        // A lost tag becomes CardMovedException, so callers can tell a card leaving the field
        // apart from other I/O failures.
        throw CardMovedException(cause = e)
    } catch (e: IOException) {
        throw CardOperationException("Card I/O failed: ${e.message}", e)
    }

    /** Release the tag's IsoDep connection; errors are ignored. */
    fun close() { try { isoDep.close() } catch (e: Throwable) { /* ignored */ } }

    /** True while the card is still in the field.
     *  Sends a GET DATA probe; any non-empty response counts as present. An
     *  empty response, a lost connection or any exception is treated as "moved".
     *  Do not call this while [transceive] is running on another thread. */
    fun isPresent(): Boolean = try {
        // A closed connection counts as absent without sending a probe.
        if (!isoDep.isConnected) false else {
            val resp = isoDep.transceive(PROBE_COMMAND)
            resp.isNotEmpty()
        }
    } catch (e: Exception) { false }

    companion object {
        /** GET DATA for the historical bytes (tag 5F52). */
        private val PROBE_COMMAND = byteArrayOf(
            0x00, 0xCA.toByte(), 0x5F.toByte(), 0x52.toByte(), 0x00,
        )

        /** Lower the ISO-DEP timeout and block until the card is out of the field
         *  or [timeoutMs] has passed.
         *  The 1 s timeout keeps each [isPresent] probe short. */
        fun waitForRemoval(card: IsoDepCard, timeoutMs: Long) {
            try { card.isoDep.timeout = 1000 } catch (e: Throwable) { /* keep default */ }
            // The deadline is in nanoseconds: 5000 ms becomes 5_000_000_000 ns. nanoTime is
            // monotonic, so wall-clock changes don't affect the wait.
            val deadline = System.nanoTime() + timeoutMs * 1_000_000L
            while (System.nanoTime() < deadline) {
                if (!card.isPresent()) return
                // An interrupt ends the wait early and sets the interrupt flag again so the caller
                // still sees it.
                try { Thread.sleep(150) } catch (e: InterruptedException) { Thread.currentThread().interrupt(); return }
            }
            // Loop ended with the card still present: run one final probe.
            card.isPresent()
        }
    }
}
