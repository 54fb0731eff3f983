package app.tasks

import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import openpgp.card.ApduTransport
import openpgp.card.CardMovedException
import openpgp.card.RecoverableException
import java.io.IOException

/**
 * [ApduTransport] implementation backed by an [IsoDep] tag connection.
 *
 * Lifecycle:
 *  - Construct with a connected (or connectable) [IsoDep]; connect is called if needed.
 *  - Use [transceive] to talk to the card.
 *  - Call [close] when done. Safe to call even if transceive threw.
 *
 * Exceptions:
 *  - [CardMovedException] when the tag is lost
 *  - [RecoverableException] for other I/O failures
 */
class NfcCardConnection(private val isoDep: IsoDep) : ApduTransport {

    init {
        if (!isoDep.isConnected) {
            try {
                isoDep.connect()
            } catch (e: IOException) {
                throw RecoverableException("Could not connect to card: ${e.message}", e)
            }
        }
        // Set a 20 sec timeout per exchange
        runCatching { isoDep.timeout = 20_000 }
    }

    override fun transceive(command: ByteArray): ByteArray {
        return try {
            // TagLostException is an IOException subclass, so it must be caught first to be
            // reported as CardMovedException.
            isoDep.transceive(command)
        } catch (e: TagLostException) {
            // The tag moved out of field
            throw CardMovedException(cause = e)
        } catch (e: IOException) {
            throw RecoverableException("Card I/O failed: ${e.message}", e)
        }
    }

    fun close() {
        // Close failures are swallowed so cleanup paths never throw.
        runCatching { isoDep.close() }
    }

    /**
     * Best-effort presence check: sends a tiny GET DATA and returns true if we got
     * any response. Returns false on any I/O error or when the tag has gone away.
     */
    fun isCardPresent(): Boolean {
        return try {
            if (!isoDep.isConnected) return false
            val response = isoDep.transceive(PRESENCE_PROBE)
            response.isNotEmpty()
        } catch (e: Exception) {
            // Errors, including a lost tag, count as absent.
            false
        }
    }

    companion object {
        // GET DATA for tag 0x5F52 (historical bytes)
        @JvmField
        val PRESENCE_PROBE = byteArrayOf(0x00, 0xCA.toByte(), 0x5F, 0x52, 0x00)

        /**
         * Lowers the tag timeout to one second, then polls [isCardPresent] every 150 ms
         * until the card is gone or [maxWaitMs] elapses.
         */
        fun awaitCardRelease(connection: NfcCardConnection, maxWaitMs: Long) {
            // A short timeout lets each probe against a departed card fail within about a second
            // instead of twenty.
            runCatching { connection.isoDep.timeout = 1000 }
            // The deadline uses the monotonic clock: 3000 ms becomes 3,000,000,000 ns.
            val deadline = System.nanoTime() + maxWaitMs * 1_000_000L
            while (System.nanoTime() < deadline) {
                if (!connection.isCardPresent()) return
                try {
                    Thread.sleep(150)
                } catch (e: InterruptedException) {
                    // The interrupt flag is restored so the caller still sees the interruption.
                    Thread.currentThread().interrupt()
                    return
                }
            }
            // One last probe once the wait has run out
            connection.isCardPresent()
        }
    }
}
