/*
 * Decrypts a batch of PGP-encrypted input items one at a time and saves each result as a named
 * output file, tracking progress in the view model's state. run first picks a passphrase and
 * resets the batch flags, then loads the secret, verification and public key rings once for the
 * whole batch. Each pending item is decrypted in memory or streamed, given a name that does not
 * clash, moved into place and marked done. An ordinary error marks only that item failed and the
 * loop goes on. A passphrase error marks the item pending and stops the run, so a later call
 * resumes from that item.
 */
package app.decrypt2

import com.zaldavia.android.ZaldaViaApp
import passphrase.PassphraseCache
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.pgp.InvalidPassphraseException
import app.pgp.KeyLockedException
import app.pgp.PassphraseMismatchException
import app.pgp.PassphraseRequiredException
import app.pgp.PgpFormatException
import crypto.errors.PgpErrors
import java.util.Locale

/**
 * Index i of keyList must match entry i of the batch items in the view model's state, because the
 * loop reads statuses by index and items from keyList.
 */
class PgpKeyImporter(
    private val viewModel: EncDecViewModel,
    private val list: ItemList,
    private val keyList: List<InputItem>,
    private val app: ZaldaViaApp,
) {
    suspend fun run() {
        // This snapshot is taken before the reset below, and keysForState later uses it rather
        // than the live state.
        val currentState = viewModel.state.value
        val signerKeyId = currentState.signerKeyId
        // The passphrase comes from the pending one first, then from the non-blank typed one, then
        // from the cache for the signer key; it stays null if none applies.
        val pendingPass = viewModel.pendingPassphrase ?: when {
            currentState.passphrase.isNotBlank() -> currentState.passphrase
            signerKeyId != null -> PassphraseCache.getPassphrase(signerKeyId)
            else -> null
        }
        // Only the cancel, summary and finished flags of the batch are reset; entry statuses are
        // kept, so a rerun still sees which items are done or failed.
        viewModel.state.value = viewModel.state.value.copy(
            isProcessing = true,
            errorMessage = null,
            processedBytes = 0L,
            totalBytes = 0L,
            items = list.copy(isCancelled = false, summary = null, isFinished = false),
        )

        val (secretRings, verificationKeys, publicKeys) = try {
            val importedKeys = withContext(Dispatchers.IO) { viewModel.loadRings() }
            val selectedKeys = viewModel.keysForState(currentState)
            // Imported keys whose fingerprint is already selected are not added a second time.
            val expandedList = selectedKeys + importedKeys.filter { imported ->
                selectedKeys.none { it.fingerprint == imported.fingerprint }
            }
            val rings = withContext(Dispatchers.IO) { viewModel.secretRingsOf(expandedList) }
            val verifiers = withContext(Dispatchers.IO) { viewModel.verificationKeysOf(expandedList) }
            val publicRings = withContext(Dispatchers.IO) { viewModel.loadPublicRings() }
            Triple(rings, verifiers, publicRings)
        } catch (throwable: Throwable) {
            // The catch also receives cancellation; if the coroutine is no longer active, nothing
            // is written and the function returns with isProcessing still true.
            if (currentCoroutineContext().isActive) {
                val message = viewModel.errorMessageFor(throwable)
                viewModel.state.value = viewModel.state.value.copy(isProcessing = false)
                viewModel.updateBatch { it.copy(summary = message) }
            }
            return
        }

        // Output names already taken by finished entries.
        val usedNames = HashSet<String>()
        for (entry in list.entries) {
            if (entry.status is ItemDone) {
                val name = entry.outputName
                if (name != null) {
                    usedNames.add(name)
                }
            }
        }

        val count = keyList.size
        for (index in 0 until count) {
            // If the live batch has no entry at this index, or the entry has a null status, the
            // run ends without the final state update.
            val entry = viewModel.state.value.items?.entries?.getOrNull(index) ?: return
            val status = entry.status ?: return
            // Done and failed entries are skipped, so a run restarted after a passphrase prompt
            // handles only the items still pending.
            if (status is ItemDone || status is ItemFailed) {
                continue
            }
            val item = keyList[index]
            viewModel.updateBatch { viewModel.markRunning(it, index) }
            // A negative size means the size is unknown, so the total shown is clamped to 0.
            viewModel.state.value = viewModel.state.value.copy(
                processedBytes = 0L,
                totalBytes = if (item.size < 0L) 0L else item.size,
            )
            try {
                val outputFile = withContext(Dispatchers.IO) { createTempOutput(app, item) }
                val size = item.size
                // Small inputs are decrypted in memory, larger or unknown ones are streamed into the file.
                val (suggestedName, result) = if (size in 0L..MAX_IN_MEMORY_SIZE) {
                    val data = withContext(Dispatchers.IO) { item.readBytes() }
                    val decrypted = withContext(Dispatchers.Default) {
                        viewModel.decryptBytes(secretRings, data, pendingPass, publicKeys, verificationKeys)
                    }
                    withContext(Dispatchers.IO) { decrypted.writeTo(outputFile) }
                    val name = decrypted.fileName
                    name to viewModel.saveResult(decrypted)
                } else {
                    // With zero or one ring there is a single attempt, and any error from it goes
                    // to the item's catch below.
                    val streamed = if (secretRings.size <= 1) {
                        viewModel.decryptToFile(
                            { item.openStream() }, outputFile, secretRings, pendingPass, publicKeys, verificationKeys
                        )
                    } else {
                        // Each secret key ring is tried on its own first, then all of them together.
                        secretRings.firstNotNullOfOrNull { ring ->
                            try {
                                // Every attempt writes to the same outputFile and reopens the
                                // input stream.
                                viewModel.decryptToFile(
                                    { item.openStream() }, outputFile, listOf(ring), pendingPass, publicKeys,
                                    verificationKeys
                                )
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Throwable) {
                                // A failure with one ring is dropped so the next ring can be
                                // tried, and only cancellation is rethrown. An error from the
                                // final call with all rings reaches the item's catch.
                                null
                            }
                        } ?: viewModel.decryptToFile(
                            { item.openStream() }, outputFile, secretRings, pendingPass, publicKeys, verificationKeys
                        )
                    }
                    val name = streamed.fileName
                    name to viewModel.saveStreamResult(streamed)
                }

                var outputName = FileNames.outputName(item.name, suggestedName)
                if (withContext(Dispatchers.IO) { isMessageFile(outputFile) }) {
                    // The check ignores case, so "note.EML" is kept as it is and "note" becomes
                    // "note.eml".
                    if (!outputName.lowercase(Locale.ROOT).endsWith(".eml")) {
                        outputName = "$outputName.eml"
                    }
                } else if (!FileNames.hasExtension(outputName)) {
                    val header = withContext(Dispatchers.IO) { readHeader(outputFile) }
                    outputName = FileNames.withDetectedExtension(outputName, header)
                }
                // The name is made unique against finished entries and names given earlier in this
                // run, and it is recorded at once so later items cannot take it.
                outputName = FileNames.uniqueName(outputName, usedNames)
                usedNames.add(outputName)
                val savedFile = withContext(Dispatchers.IO) { moveOutput(outputFile, outputName) }
                viewModel.updateBatch { viewModel.markDone(it, index, savedFile, result) }
            } catch (throwable: Throwable) {
                // After cancellation the item keeps its running status and no further state is
                // written.
                if (!currentCoroutineContext().isActive) {
                    return
                }
                // The four passphrase-related exceptions go to the else branch; every other error
                // fails only this item.
                if (throwable !is PassphraseRequiredException &&
                    throwable !is PassphraseMismatchException &&
                    throwable !is KeyLockedException &&
                    throwable !is InvalidPassphraseException
                ) {
                    val message = if (throwable is PgpFormatException) {
                        // describe may return null for a format message, and then the general
                        // error text is used.
                        PgpErrors.describe(throwable.message) ?: viewModel.errorMessageFor(throwable)
                    } else {
                        viewModel.errorMessageFor(throwable)
                    }
                    viewModel.updateBatch { viewModel.markFailed(it, index, message) }
                } else {
                    // Only an invalid or mismatched passphrase counts as wrong, and the cached
                    // passphrase for the signer key is dropped so it is not offered again. A
                    // required or locked key simply asks for one.
                    val wrongPassphrase =
                        throwable is InvalidPassphraseException || throwable is PassphraseMismatchException
                    if (wrongPassphrase && signerKeyId != null) {
                        PassphraseCache.remove(signerKeyId)
                    }
                    viewModel.updateBatch { viewModel.markPending(it, index) }
                    stopProcessing(wrongPassphrase)
                    // Returning here leaves isFinished false, and later items keep their status
                    // for the next run.
                    return
                }
            }
        }

        viewModel.state.value = viewModel.state.value.copy(
            isProcessing = false,
            processedBytes = 0L,
            totalBytes = 0L,
        )
        viewModel.updateBatch { it.copy(isFinished = true) }
        val batch = viewModel.state.value.items
        // The success event and the caching below happen only when at least one item in the batch
        // is done.
        if ((batch?.doneCount ?: 0) > 0) {
            viewModel.events.tryEmit(BatchFinished)
            // The passphrase is remembered only once at least one item went through.
            if (signerKeyId != null && !pendingPass.isNullOrEmpty()) {
                PassphraseCache.put(signerKeyId, pendingPass)
            }
        }
    }

    /**
     * Clears the processing flag and the progress counters but not isFinished, then emits an
     * effect asking the app for a passphrase. The flag says whether the last one was rejected.
     */
    private fun stopProcessing(wrongPassphrase: Boolean) {
        viewModel.state.value = viewModel.state.value.copy(
            isProcessing = false,
            processedBytes = 0L,
            totalBytes = 0L,
        )
        viewModel.emitEffect { app.requestPassphrase(wrongPassphrase) }
    }

    /**
     * The threshold is compared inclusively against the input size in run.
     */
    private companion object {
        // 4 MiB
        const val MAX_IN_MEMORY_SIZE = 4L * 1024 * 1024
    }
}
