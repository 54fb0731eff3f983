/*
 * Runs three kinds of suspendable work against view-model state. PriorityMutation lets a new block
 * take over from a running one of equal or lower priority by cancelling it, then runs blocks one
 * at a time under a shared lock. MessageDecryptionTask loads keys, decrypts a payload, picks an
 * output filename, and writes either the result or an error into the decrypt state. It caches a
 * passphrase once decryption succeeds and forgets it when it is rejected. AddSubkeyTask adds a
 * subkey of the requested kind, then reloads the stored key to refresh the key-detail state.
 */
package app.decrypt

import passphrase.PassphraseCache
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import encdec.DecryptCompleted
import app.decrypt2.DecryptUiState
import encdec.DecryptViewModel
import app.decrypt2.KeyRequirement
import crypto.errors.ErrorMessages
import java.util.concurrent.CancellationException
import keydetail.KeyDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.pgp.CancelledOperationException
import pgp.CompositeSignSubkeySpec
import pgp.CompositeSubkeySpec
import app.pgp.DecryptAbortException
import app.pgp.KeyNotFoundException
import pgp.KeyOperationException
import app.pgp.PgpKeyException
import pgp.StandardSubkeySpec
import pgp.SubkeySpec

/**
 * Runs block on receiver only after claiming the shared current-mutation slot in mutex, so at most
 * one mutation is registered as current at a time.
 */
internal class PriorityMutation<T, R>(
    private val priority: MutationPriority,
    private val mutex: PriorityMutex,
    private val block: suspend T.() -> R,
    private val receiver: T,
) {
    suspend fun run(): R = coroutineScope {
        // Inside coroutineScope a Job is always present, and the scope's job is what a later,
        // stronger mutation cancels.
        val mutation = ActiveMutation(priority, coroutineContext[Job]!!)
        val current = mutex.currentMutation
        // Take over from a running mutation unless it outranks this one
        while (true) {
            val previous = current.get()
            // Only a strictly higher running priority refuses the newcomer, so an equal priority
            // (compareTo == 0) takes over rather than throwing.
            if (previous != null && mutation.priority.compareTo(previous.priority) < 0) {
                throw CancellationException("Current mutation had a higher priority")
            }
            // If another mutation swapped the slot between get and compareAndSet, the loop
            // re-reads and re-checks priority against the new occupant.
            if (current.compareAndSet(previous, mutation)) {
                if (previous != null) {
                    // The cancelled block may still hold the lock until it reaches a suspension
                    // point, so this mutation waits at withLock below rather than running
                    // alongside it.
                    previous.job.cancel(InterruptedMutationException("Mutation interrupted"))
                }
                break
            }
        }
        mutex.lock.withLock {
            try {
                receiver.block()
            } finally {
                // Clears the slot only if it still holds this mutation, so a newer mutation that
                // took over is not wiped out when this one ends.
                current.compareAndSet(mutation, null)
            }
        }
    }
}

/**
 * Decrypts one payload using the key choice and passphrase held in state and publishes the outcome
 * into viewModel.decryptState.
 */
internal class MessageDecryptionTask(
    private val viewModel: DecryptViewModel,
    private val state: DecryptUiState,
    private val payload: ByteArray,
) {
    suspend fun decryptAndStore() {
        // Signer fields from any earlier run are cleared up front, so a failure cannot leave a
        // previous signer on screen.
        viewModel.decryptState.value = viewModel.decryptState.value.copy(
            isProcessing = true,
            errorMessage = null,
            signerName = null,
            signerKeyState = null,
        )
        val keyFingerprint = state.selectedKeyFingerprint
        // A typed passphrase wins unless blank; for example "  " falls back to the cached entry
        // for the selected fingerprint, and with no fingerprint the passphrase is null.
        val passphrase = state.passphrase?.takeIf { !it.isBlank() }
            ?: keyFingerprint?.let { PassphraseCache.get(it) }

        try {
            val keyIds = viewModel.findRecipientKeyIds(state)
            // Key loading runs on the IO dispatcher and decryption on Default, keeping both off
            // the caller's thread.
            val secretKeyPairs = withContext(Dispatchers.IO) { viewModel.loadSecretKeyPairs(keyIds) }
            // The full pairs are kept because the signer name and key state lookups below need
            // them.
            val secretKeyRings = secretKeyPairs.map { it.first }
            val publicKeys = withContext(Dispatchers.IO) { viewModel.loadPublicKeys(keyIds) }
            val verificationKeys = withContext(Dispatchers.IO) { viewModel.loadVerificationKeys() }
            val result = withContext(Dispatchers.Default) {
                viewModel.decryptPayload(secretKeyRings, payload, passphrase, verificationKeys, publicKeys)
            }
            val signatureStatus = viewModel.checkSignature(result)
            // Fallback order: a non-blank name from the message, then the stripped selected file
            // name, then "decrypted_" plus the selected name if stripping yields null, and
            // "decrypted_output" when no file was selected.
            val decryptedFilename = result.filename?.takeIf { name -> !name.isNullOrBlank() }
                ?: state.selectedFileName?.let { viewModel.stripPgpExtension(it) }
                ?: state.selectedFileName?.let { "decrypted_$it" }
                ?: "decrypted_output"
            // A null MIME result means a plain message, which switches showPlainOutput on and
            // leaves attachments empty.
            val mime = withContext(Dispatchers.Default) { viewModel.parseMime(result) }
            viewModel.decryptState.value = viewModel.decryptState.value.copy(
                outputText = result.text,
                outputData = result.data,
                isAborted = false,
                isProcessing = false,
                isSignatureValid = result.isSignatureValid,
                signerUserId = result.signerUserId,
                signerName = viewModel.signerName(result.signerKeyId, secretKeyPairs),
                signerKeyState = viewModel.signerKeyState(result.signerKeyId, secretKeyPairs),
                mimeBody = mime?.body,
                attachments = mime?.attachments ?: emptyList(),
                isMimeMessage = mime != null,
                originalFilename = result.filename,
                signatureStatus = signatureStatus,
                exportData = result.data,
                decryptedFilename = decryptedFilename,
                showPlainOutput = mime == null,
            )
            viewModel.events.tryEmit(DecryptCompleted)
            viewModel.rememberLastUsedKey(keyFingerprint)
            // The passphrase is cached only after a successful decryption, so a wrong one is never
            // stored.
            if (keyFingerprint != null && passphrase != null && passphrase.length != 0) {
                PassphraseCache.put(keyFingerprint, passphrase)
            }
        } catch (e: DecryptAbortException) {
            viewModel.decryptState.value = viewModel.decryptState.value.copy(
                isAborted = true,
                isProcessing = false,
                errorMessage = null,
            )
        } catch (e: CancelledOperationException) {
            // The cached passphrase was rejected, so forget it and ask again
            if (keyFingerprint != null) {
                PassphraseCache.remove(keyFingerprint)
            }
            // The state is read before requestKeyInput, and the message it returns becomes the
            // shown error.
            val current = viewModel.decryptState.value
            val message = viewModel.requestKeyInput(
                state,
                viewModel.snapshotPayload(payload),
                KeyRequirement.PASSPHRASE,
                ZaldaViaApp.getInstance().getString(R.string.encdec_error_incorrect_passphrase),
            )
            viewModel.decryptState.value = current.copy(
                isProcessing = false,
                errorMessage = message,
            )
        } catch (e: KeyNotFoundException) {
            // When a key request is already pending, nothing more is done for this failure.
            if (viewModel.hasPendingKeyRequest()) {
                return
            }
            val current = viewModel.decryptState.value
            val message = viewModel.requestKeyInput(
                state,
                viewModel.snapshotPayload(payload),
                KeyRequirement.NO_KEY,
                ZaldaViaApp.getInstance().getString(
                    R.string.encdec_error_decryption_failed_format,
                    ErrorMessages.detailMessage(e.message) ?: "",
                ),
            )
            viewModel.decryptState.value = current.copy(
                isProcessing = false,
                errorMessage = message,
            )
        } catch (e: PgpKeyException) {
            viewModel.decryptState.value = viewModel.decryptState.value.copy(
                errorMessage = ErrorMessages.userMessage(e.message),
                isProcessing = false,
            )
        } catch (e: Exception) {
            viewModel.decryptState.value = viewModel.decryptState.value.copy(
                errorMessage = ZaldaViaApp.getInstance().getString(
                    R.string.encdec_error_decryption_failed_format,
                    ErrorMessages.detailMessage(e.message) ?: "",
                ),
                isProcessing = false,
            )
        }
    }
}

/**
 * Adds one subkey to entity's key through the view model's repository and reflects the result or
 * error in uiState.
 */
internal class AddSubkeyTask(
    private val spec: SubkeySpec,
    private val viewModel: KeyDetailViewModel,
    private val entity: PGPKeyEntity,
    private val expiry: Long?,
    private val passphrase: String?,
) {
    suspend fun run() {
        val uiState = viewModel.uiState
        val keyRepository = viewModel.keyRepository
        try {
            // Each spec type goes to its own repository call, and all three receive the same
            // fingerprint, expiry and passphrase.
            when (spec) {
                is StandardSubkeySpec ->
                    keyRepository.addSubkey(entity.fingerprint, spec.algorithm, expiry, passphrase)
                is CompositeSubkeySpec ->
                    keyRepository.addCompositeSubkey(entity.fingerprint, spec.suite, expiry, passphrase)
                is CompositeSignSubkeySpec ->
                    keyRepository.addCompositeSignSubkey(entity.fingerprint, spec.suite, expiry, passphrase)
            }
            // The key is re-read after the change; if it is missing, the old entity and current
            // subkeys are kept and keyText becomes null.
            val refreshed = keyRepository.keyDao.getByFingerprint(entity.fingerprint)
            val current = uiState.value
            val key = refreshed ?: entity
            val subkeys = (if (refreshed != null) viewModel.loadSubkeys(refreshed) else null)
                ?: uiState.value.subkeys
            val keyText = if (refreshed != null) viewModel.loadKeyText(refreshed) else null
            uiState.value = current.copy(
                key = key,
                keyText = keyText,
                showAddSubkeyDialog = false,
                isAddingSubkey = false,
                subkeys = subkeys,
            )
            // Listeners are notified only after uiState already shows the new key.
            viewModel.notifyKeyChanged()
        } catch (e: KeyOperationException) {
            // Both failure branches clear isAddingSubkey and fall back to the generic add-subkey
            // string when no user message can be derived.
            val current = uiState.value
            val message = ErrorMessages.userMessage(e.message)
                ?: ZaldaViaApp.getInstance().getString(R.string.key_detail_add_subkey_failed)
            uiState.value = current.copy(
                isAddingSubkey = false,
                addSubkeyError = message,
            )
        } catch (e: Exception) {
            val current = uiState.value
            val message = ErrorMessages.userMessage(e.message)
                ?: ZaldaViaApp.getInstance().getString(R.string.key_detail_add_subkey_failed)
            uiState.value = current.copy(
                isAddingSubkey = false,
                addSubkeyError = message,
            )
        }
    }
}
