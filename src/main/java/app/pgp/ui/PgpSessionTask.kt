/*
 * These are card-session callbacks that each run one OpenPGP operation on a card. Each selects the
 * application, uses the given fingerprint or else the card's aid, and looks up that public key
 * ring. It throws a CardException when either is missing. The file variant takes bytes from the
 * shared input state, reading the selected URI with progress updates if needed, and calls
 * PgpCrypto.processFile. The text variant calls processText. Both pass the label as UTF-8 bytes
 * and the view model's cached files.
 */
package app.pgp.ui

import app.openpgp.card.CardException
import app.openpgp.card.OpenPgpCard
import app.openpgp.card.PgpCrypto
import app.ui.util.AppHelpers
import java.io.ByteArrayOutputStream

class PgpSessionTask(
    private val fingerprint: String?,
    private val missingFingerprintMessage: String,
    private val missingKeyMessage: String,
    private val viewModel: CryptoViewModel,
    private val missingDataMessage: String,
    private val label: String,
) : Function1<OpenPgpCard, Any?> {
    override fun invoke(session: OpenPgpCard): Any? {
        session.selectApplication()
        val fp = fingerprint ?: session.readApplicationData().aid
            ?: throw CardException(missingFingerprintMessage, null)
        val ring = AppHelpers.INSTANCE.keyRepository.findPublicKeyRing(fp)
            ?: throw CardException(missingKeyMessage, null)

        val stateFlow = viewModel.inputState
        val state = stateFlow.value
        // Bytes already in the state are used first, and the URI is read only when there are none.
        // An unknown size becomes -1, which still passes the 32 MiB check, so the read itself stops
        // once more than 32 MiB arrives.
        val bytes = state.selectedFileBytes ?: state.selectedFileUri?.let { uri ->
            val size = state.selectedFileSize ?: -1L
            // Files above 32 MiB are not read into memory
            if (size <= 33554432L) {
                // Any exception during the read, including the size error below, turns into null
                // bytes instead of propagating.
                runCatching {
                    // The buffer is presized to a known positive size, so 1000 bytes gives
                    // capacity 1000. An unknown size (-1) or zero gets 64 KiB.
                    val output = ByteArrayOutputStream(if (1L <= size && size < 2147483648L) size.toInt() else 65536)
                    // A null stream from openInputStream also leaves the bytes null.
                    AppHelpers.INSTANCE.getContentResolver().openInputStream(uri)?.let { input ->
                        // Reads in 64 KiB chunks and publishes the progress to the input state
                        input.use {
                            // Progress starts at zero, and an unknown size is published as a total
                            // of 0.
                            stateFlow.value = stateFlow.value.copy(
                                bytesRead = 0L,
                                bytesTotal = if (size > 0L) size else 0L,
                            )
                            val buffer = ByteArray(65536)
                            var total = 0L
                            while (true) {
                                val read = it.read(buffer)
                                if (read < 0) {
                                    break
                                }
                                // The check runs before writing, so output never exceeds 32 MiB.
                                // With exactly 32 MiB already read, any further chunk throws.
                                if (total + read.toLong() > 33554432L) {
                                    error("File exceeds 32 MiB")
                                }
                                output.write(buffer, 0, read)
                                total += read.toLong()
                                stateFlow.value = stateFlow.value.copy(bytesRead = total)
                            }
                        }
                        // Progress is reset only after a completed read. When an exception is
                        // thrown, the last published values remain.
                        stateFlow.value = stateFlow.value.copy(bytesRead = 0L, bytesTotal = 0L)
                        output.toByteArray()
                    }
                }.getOrNull()
            } else {
                null
            }
        }
        // Missing, oversized and unreadable input all end here.
        if (bytes == null) throw CardException(missingDataMessage, null)
        return PgpCrypto.processFile(
            session,
            ring,
            label.toByteArray(Charsets.UTF_8),
            bytes,
            viewModel.cachedFiles,
        )
    }
}

class PgpTextSessionTask(
    private val fingerprint: String?,
    private val missingFingerprintMessage: String,
    private val missingKeyMessage: String,
    private val label: String,
    private val text: String,
    private val viewModel: CryptoViewModel,
) : Function1<OpenPgpCard, Any?> {
    override fun invoke(session: OpenPgpCard): Any? {
        session.selectApplication()
        // The fingerprint and ring are resolved the same way as in the file task.
        val fp = fingerprint ?: session.readApplicationData().aid
            ?: throw CardException(missingFingerprintMessage, null)
        val ring = AppHelpers.INSTANCE.keyRepository.findPublicKeyRing(fp)
            ?: throw CardException(missingKeyMessage, null)
        return PgpCrypto.processText(
            session,
            ring,
            label.toByteArray(Charsets.UTF_8),
            text,
            viewModel.cachedFiles,
        )
    }
}
