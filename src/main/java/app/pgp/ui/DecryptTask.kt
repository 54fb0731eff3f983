/*
 * Runs decryption for a CryptoViewModel and writes the progress, results and errors into its
 * uiState. On success it also emits DecryptSucceeded and marks the key as used. The text and file
 * paths share the same order of steps. They resolve the passphrase from the typed value or from
 * the cache by fingerprint, load keys on the IO dispatcher, decrypt, check the output for embedded
 * keys, and then publish one state copy. The passphrase is cached only after a success and is
 * evicted on IncorrectPassphraseException. The file path writes into a scratch file and wipes the
 * scratch/decrypt directory on every failure. A separate method uploads a key to a keyserver and
 * records the outcome in maps the caller owns.
 */
package app.pgp.ui

import android.net.Uri
import com.zaldavia.android.R
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.keyring3.KeyRepository
import app.keyserver.KeyHolder
import app.keyserver.KeyServerClient
import app.keyserver.PendingEmailsOk
import app.publish.Done
import app.pgp.DecryptionFailureException
import app.pgp.IncorrectPassphraseException
import app.pgp.PassphraseRequiredException
import app.pgp.PgpException
import app.pgp.SignatureVerified
import passphrase.cache.PassphraseCache
import app.ui.util.AppHelpers
import errors.ErrorMessages

/**
 * Holds no state of its own: every read and write goes through the view model's uiState, events
 * and helper methods.
 */
class DecryptTask(
    private val viewModel: CryptoViewModel,
) {
    /**
     * Decrypts an in-memory message. It first marks the state as processing and clears the
     * previous error and signer fields, so the UI never shows stale signer data while the work
     * runs.
     */
    suspend fun decryptText(request: DecryptUiState, input: ByteArray) {
        viewModel.uiState.value = viewModel.uiState.value.copy(
            isProcessing = true,
            errorMessage = null,
            signerName = null,
            signerTrust = null,
        )
        // The fingerprint keys the passphrase cache for the lookup below, the put after success
        // and the removal after a wrong passphrase.
        val keyFingerprint = request.keyFingerprint

        // Si la passphrase está vacía, intentar recuperarla del caché
        val provided: String? = request.passphrase.takeUnless { it.isBlank() }
            ?: keyFingerprint?.let { PassphraseCache.get(it) }
        // This uses isNotEmpty, unlike the isBlank test above. A whitespace-only entry therefore
        // still clears earlier output, while the passphrase itself comes from the cache.
        if (request.passphrase.isNotEmpty()) {
            viewModel.clearDecryptOutput()
        }

        try {
            val candidateKeys = viewModel.collectCandidateKeys(request)
            val secretKeyPairs = withContext(Dispatchers.IO) { viewModel.loadSecretKeyPairs(candidateKeys) }
            // Only the rings are passed to decryption. The full pairs are kept so that signerName
            // and signerTrust can resolve the signer later.
            val secretRings = secretKeyPairs.map { it.first }
            val verificationKeys = withContext(Dispatchers.IO) { viewModel.loadVerificationKeys(candidateKeys) }
            val contactKeys = withContext(Dispatchers.IO) { viewModel.loadContactKeys() }
            // Decryption runs on the Default dispatcher because it is CPU work rather than I/O.
            val result = withContext(Dispatchers.Default) {
                viewModel.decryptMessage(secretRings, input, provided, contactKeys, verificationKeys)
            }
            val signatureStatus = viewModel.verifyTextSignature(result)

            // Nombre de salida: el incluido en el mensaje o, si no hay, el de entrada sin extensión .pgp
            val strippedName = request.inputFileName?.let { viewModel.stripPgpExtension(it) }
            // Name precedence: a non-blank name embedded in the message, then the stripped input
            // name, then a "decrypted_" prefix if stripping yields null, then "decrypted_output"
            // when there is no input name. For example, an empty embedded name with input
            // "notes.txt.pgp" uses the stripped input name.
            val outputName = result.fileName?.takeUnless { it.isBlank() }
                ?: strippedName
                ?: request.inputFileName?.let { "decrypted_$it" }
                ?: "decrypted_output"

            val detectedKeys = withContext(Dispatchers.Default) { viewModel.detectKeysInOutput(result) }
            // El texto solo se decodifica si la salida no contiene claves
            val outputText = if (detectedKeys != null) {
                // When the output holds keys, no text is shown and saving is disabled below, so
                // the key data is offered only through detectedKeys.
                null
            } else {
                withContext(Dispatchers.Default) { viewModel.decodeOutputText(result) }
            }

            // All result fields are written in one copy so observers never see a half-updated
            // state. The passphrase is cleared here, and outputBytes and exportBytes share the
            // same array.
            viewModel.uiState.value = viewModel.uiState.value.copy(
                passphrase = "",
                outputBytes = result.data,
                passphraseRequired = false,
                isProcessing = false,
                signatureValid = result.signatureValid,
                signerKeyId = result.signerKeyIdHex,
                signerName = viewModel.signerName(result.signerKeyId, secretKeyPairs),
                signerTrust = viewModel.signerTrust(result.signerKeyId, secretKeyPairs),
                detectedKeysSummary = detectedKeys?.summary,
                detectedKeys = detectedKeys?.keys ?: emptyList(),
                hasDetectedKeys = detectedKeys != null,
                embeddedFileName = result.fileName,
                signatureStatus = signatureStatus,
                exportBytes = result.data,
                outputText = outputText,
                outputFileName = outputName,
                canSaveOutput = detectedKeys == null,
            )
            // The event is emitted only after the final state is in place.
            viewModel.events.tryEmit(DecryptSucceeded)
            viewModel.markKeyUsed(request.keyFingerprint)

            // Guardar en caché la passphrase tras un descifrado correcto
            if (keyFingerprint != null && !provided.isNullOrEmpty()) {
                PassphraseCache.put(keyFingerprint, provided)
            }
        } catch (e: PassphraseRequiredException) {
            // No error text is set: the flag alone tells the UI to ask for a passphrase.
            viewModel.uiState.value = viewModel.uiState.value.copy(
                passphraseRequired = true,
                isProcessing = false,
                errorMessage = null,
            )
        } catch (e: IncorrectPassphraseException) {
            // Evicts the cached entry so the next attempt does not silently reuse the rejected
            // passphrase.
            if (keyFingerprint != null) {
                PassphraseCache.remove(keyFingerprint)
            }
            // State is captured before the retry helpers run, so the final write is built from
            // this snapshot and not from any state those calls change.
            val state = viewModel.uiState.value
            val retryInput = viewModel.prepareRetryInput(input)
            val prefix = AppHelpers.appContext().getString(R.string.encdec_error_incorrect_passphrase)
            val message = viewModel.requestRetry(request, retryInput, RetryReason.PASSPHRASE, prefix)
            viewModel.uiState.value = state.copy(
                isProcessing = false,
                errorMessage = message,
            )
        } catch (e: DecryptionFailureException) {
            // When handleNoKeyAvailable returns true, this method writes no further state and
            // leaves the outcome to that call.
            if (viewModel.handleNoKeyAvailable()) {
                return
            }
            val state = viewModel.uiState.value
            val retryInput = viewModel.prepareRetryInput(input)
            val msg = ErrorMessages.sanitize(e.message)
            // A null sanitized message is formatted as an empty string.
            val prefix = AppHelpers.appContext().getString(R.string.encdec_error_decryption_failed_format, msg ?: "")
            val message = viewModel.requestRetry(request, retryInput, RetryReason.NO_KEY, prefix)
            viewModel.uiState.value = state.copy(
                isProcessing = false,
                errorMessage = message,
            )
        } catch (e: CancellationException) {
            // Rethrows coroutine cancellation so the generic Exception branch below does not
            // swallow it.
            throw e
        } catch (e: Exception) {
            // PgpException messages get a described text. Any other exception gets its sanitized
            // message wrapped in the generic failure format.
            val prefix = if (e is PgpException) {
                ErrorMessages.describe(e.message)
            } else {
                val msg = ErrorMessages.sanitize(e.message)
                AppHelpers.appContext().getString(R.string.encdec_error_decryption_failed_format, msg ?: "")
            }
            viewModel.uiState.value = viewModel.uiState.value.copy(
                isProcessing = false,
                errorMessage = prefix,
            )
        }
    }

    /**
     * Streams a file from inputUri into a scratch file and keeps the result as a file in state.
     * Progress fields are reset at the start and zeroed again on every exit that writes state.
     */
    suspend fun decryptFile(request: DecryptUiState, inputUri: Uri, scope: CoroutineScope) {
        // Flujo: descifrar a scratch/decrypt; el archivo resultante queda en el estado.
        // Ante cualquier error se borra scratch/decrypt.
        val totalBytes = request.inputFileSize
        viewModel.uiState.value = viewModel.uiState.value.copy(
            isProcessing = true,
            errorMessage = null,
            signerName = null,
            signerTrust = null,
            bytesProcessed = 0L,
            bytesTotal = totalBytes ?: 0L,
        )
        // Archivo temporal creado durante el descifrado
        var scratchFile: File? = null
        val keyFingerprint = request.keyFingerprint
        val provided: String? = request.passphrase.takeUnless { it.isBlank() }
            ?: keyFingerprint?.let { PassphraseCache.get(it) }
        if (request.passphrase.isNotEmpty()) {
            viewModel.clearDecryptOutput()
        }

        try {
            val candidateKeys = viewModel.collectCandidateKeys(request)
            val secretKeyPairs = withContext(Dispatchers.IO) { viewModel.loadSecretKeyPairs(candidateKeys) }
            val secretRings = secretKeyPairs.map { it.first }
            val verificationKeys = withContext(Dispatchers.IO) { viewModel.loadVerificationKeys(candidateKeys) }
            val contactKeys = withContext(Dispatchers.IO) { viewModel.loadContactKeys() }

            // nombre por defecto sin extensión .pgp
            val outputName = request.inputFileName?.let { viewModel.stripPgpExtension(it) }
                ?: request.inputFileName?.let { "decrypted_$it" }
                ?: "decrypted_output"

            val streamResult = withContext(Dispatchers.IO) {
                val target = viewModel.scratchFileFor(outputName)
                // Recorded before decryptStream runs, so the reference exists even when decryption
                // then throws.
                scratchFile = target
                viewModel.decryptStream(inputUri, target, secretRings, provided, contactKeys, verificationKeys)
            }

            val embeddedName = streamResult.fileName?.takeUnless { it.isBlank() }
            // Renames only when the message carries a different non-blank name. Both separator
            // kinds are stripped, so "docs/report.pdf" becomes "report.pdf" and "..\\a.txt"
            // becomes "a.txt" in the same directory. If the rename fails, the scratch name is
            // kept.
            val outputFile: File = if (embeddedName == null || embeddedName == outputName) {
                scratchFile!!
            } else {
                // Renombrar al nombre incluido en el mensaje, sin componentes de ruta
                val renamedFile = File(
                    scratchFile!!.parentFile,
                    embeddedName.substringAfterLast('/').substringAfterLast('\\'),
                )
                val renamed = withContext(Dispatchers.IO) { scratchFile!!.renameTo(renamedFile) }
                if (renamed) renamedFile else scratchFile!!
            }

            val signatureStatus = viewModel.verifyFileSignature(streamResult)
            // Runs on the final file, whether renamed or not, so the deletion below targets the
            // right path.
            val detectedKeys = withContext(Dispatchers.IO) { KeyImportDetector.detectInFile(outputFile) }
            // Si la salida contiene claves, el archivo descifrado no se conserva
            if (detectedKeys != null) {
                // Deletion failures are ignored. The state below still drops the file reference
                // because detectedKeys is non-null.
                runCatching { outputFile.delete() }
            }

            // With deferred verification, validity comes only from the separate verification
            // result. Otherwise the value reported by the stream is used.
            val signatureValid = if (streamResult.deferredVerification) {
                signatureStatus is SignatureVerified
            } else {
                streamResult.isSignatureValid
            }
            // For deferred verification, the key ID from a verified status wins. Failing that, it
            // falls back to the last 16 characters of the signer fingerprint.
            val signerKeyId = if (streamResult.deferredVerification) {
                (signatureStatus as? SignatureVerified)?.keyId
                    ?: streamResult.signerFingerprint?.takeLast(16)
            } else {
                streamResult.signerKeyIdHex
            }

            // File results set outputBytes and exportBytes to null. Detected keys go into
            // detectedKeyFiles while detectedKeys stays empty. outputFileName takes the file's
            // actual name, even when that file was deleted above.
            viewModel.uiState.value = viewModel.uiState.value.copy(
                passphrase = "",
                outputBytes = null,
                passphraseRequired = false,
                isProcessing = false,
                signatureValid = signatureValid,
                signerKeyId = signerKeyId,
                signerName = viewModel.signerName(streamResult.signerKeyId, secretKeyPairs),
                signerTrust = viewModel.signerTrust(streamResult.signerKeyId, secretKeyPairs),
                detectedKeysSummary = detectedKeys?.summary,
                detectedKeys = emptyList(),
                detectedKeyFiles = detectedKeys?.keys ?: emptyList(),
                hasDetectedKeys = detectedKeys != null,
                embeddedFileName = streamResult.fileName,
                signatureStatus = signatureStatus,
                exportBytes = null,
                outputFile = if (detectedKeys != null) null else outputFile,
                outputText = null,
                bytesProcessed = 0L,
                bytesTotal = 0L,
                outputFileName = outputFile.name,
                canSaveOutput = detectedKeys == null,
            )
            viewModel.events.tryEmit(DecryptSucceeded)
            viewModel.markKeyUsed(request.keyFingerprint)

            // Guardar en caché la passphrase tras un descifrado correcto
            if (keyFingerprint != null && !provided.isNullOrEmpty()) {
                PassphraseCache.put(keyFingerprint, provided)
            }
        } catch (e: PassphraseRequiredException) {
            clearDecryptScratch()
            viewModel.uiState.value = viewModel.uiState.value.copy(
                passphraseRequired = true,
                isProcessing = false,
                errorMessage = null,
                bytesProcessed = 0L,
                bytesTotal = 0L,
            )
        } catch (e: IncorrectPassphraseException) {
            // Evicts the cached passphrase. Unlike the text path, no retry is requested and only
            // the fixed message is shown.
            if (keyFingerprint != null) {
                PassphraseCache.remove(keyFingerprint)
            }
            clearDecryptScratch()
            viewModel.uiState.value = viewModel.uiState.value.copy(
                isProcessing = false,
                errorMessage = AppHelpers.appContext().getString(R.string.encdec_error_incorrect_passphrase),
                bytesProcessed = 0L,
                bytesTotal = 0L,
            )
        } catch (e: DecryptionFailureException) {
            clearDecryptScratch()
            // Progress is reset before handleNoKeyAvailable runs. isProcessing and the error are
            // set only when that call returns false.
            viewModel.uiState.value = viewModel.uiState.value.copy(
                bytesProcessed = 0L,
                bytesTotal = 0L,
            )
            if (!viewModel.handleNoKeyAvailable()) {
                val msg = ErrorMessages.sanitize(e.message)
                val prefix = AppHelpers.appContext().getString(R.string.encdec_error_decryption_failed_format, msg ?: "")
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    isProcessing = false,
                    errorMessage = prefix,
                )
            }
        } catch (e: Throwable) {
            // Catching Throwable covers OutOfMemoryError and cancellation as well. Scratch is
            // wiped first in every case.
            clearDecryptScratch()
            // If the scope is no longer active, the method returns without writing state, so a
            // cancelled run leaves no error message behind.
            if (!scope.isActive) {
                return
            }
            // An OutOfMemoryError maps to the file-too-large message. A PgpException and any other
            // throwable are mapped the same way as in decryptText.
            val message = when (e) {
                is OutOfMemoryError -> AppHelpers.appContext().getString(R.string.encdec_error_file_too_large)
                is PgpException -> ErrorMessages.describe(e.message)
                else -> {
                    val msg = ErrorMessages.sanitize(e.message)
                    AppHelpers.appContext().getString(R.string.encdec_error_decryption_failed_format, msg ?: "")
                }
            }
            viewModel.uiState.value = viewModel.uiState.value.copy(
                isProcessing = false,
                errorMessage = message,
                bytesProcessed = 0L,
                bytesTotal = 0L,
            )
        }
    }

    /** Borra el directorio scratch/decrypt de la caché, ignorando errores. */
    private fun clearDecryptScratch() {
        // This removes the whole cacheDir/scratch/decrypt directory, not just this run's scratch
        // file.
        val context = AppHelpers.appContext()
        runCatching {
            val scratchRoot = File(context.cacheDir, "scratch")
            val scratchDir = File(scratchRoot, "decrypt")
            if (scratchDir.exists()) {
                scratchDir.deleteRecursively()
            }
        }
    }

    /**
     * Sube la clave al keyserver y guarda el resultado para ese servidor.
     * Si el resultado es [PendingEmailsOk], marca la clave como publicada,
     * registra la hora del envío y consulta el estado en el servidor.
     */
    suspend fun uploadToServer(
        keyServerClient: KeyServerClient,
        key: KeyHolder,
        armorPub: String,
        uploadStates: MutableMap<String, Any>,
        keyRepository: KeyRepository,
        fingerprint: String,
        lastUploadTimes: MutableMap<String, Long>,
        serverStatuses: MutableMap<String, Any?>,
    ) {
        // The key's id serves as the server key in all three maps.
        val serverId = key.id
        val hkpResult = withContext(Dispatchers.IO) { keyServerClient.upload(key, armorPub) }
        // The result is stored before it is checked, so failed uploads are recorded as well.
        uploadStates[serverId] = Done(hkpResult)
        // Only a PendingEmailsOk result continues. Every other result returns here, leaving the
        // publish mark, upload time and status untouched.
        when (hkpResult) {
            is PendingEmailsOk -> {}
            else -> return
        }
        keyRepository.markPublished(fingerprint, serverId)
        lastUploadTimes[serverId] = System.currentTimeMillis()
        // The status is fetched last, after the key has been marked published and the upload time
        // recorded.
        serverStatuses[serverId] = withContext(Dispatchers.IO) { keyServerClient.fetchStatus(key, fingerprint) }
    }

}
