/*
 * Runs one import against the view model's state flow. It first sets the importing flag, clears
 * any old error and records where the text came from. On the IO dispatcher it then takes a
 * snapshot of the keyring: every stored fingerprint, which of them are key pairs, and each stored
 * ring's bytes. Only after that does it import. Comparing the imported keys with the snapshot
 * picks the outcome: a count summary, a duplicate record or a plain success message. Any exception
 * turns into an error message instead.
 */
package app.keyring.ui2

import app.guard.KeySource
import app.keydetail.DuplicateImportOutcome
import app.keydetail.KeyGenViewModel
import app.scanner.MetricsHolder
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import crypto.errors.ErrorMessages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Imports the armored keys (pasted, read from a file, a URL or a QR code, or fetched from a key
 * server) into the keyring of [viewModel], and reports the outcome in its state: one key that was
 * already in the keyring comes back as a duplicate, anything else as a status message.
 */
class KeyOperationTask(
    private val viewModel: KeyGenViewModel,
    private val armoredText: String,
    private val source: KeySource?,
    private val filename: String?,
    private val url: String?,
    private val metrics: MetricsHolder?,
) {
    suspend fun run() {
        val state = viewModel.state
        state.value = state.value.copy(
            isImporting = true,
            errorMessage = null,
            importLookupSource = source,
            importSourceFilename = filename,
            importSourceUrl = url,
            qrPreviewTiming = metrics,
        )
        try {
            // The snapshot must come before importKeys, which merges into the stored rings and
            // rows; taken later, every imported key would look already held and unchanged.
            val held = withContext(Dispatchers.IO) { viewModel.repository.getAllKeys() }
            val known = held.map { it.fingerprint }.toSet()
            val pairs = held.filter { it.isKeyPair }.map { it.fingerprint }.toSet()
            val rings = withContext(Dispatchers.IO) { held.associate { it.fingerprint to viewModel.repository.getEncodedPublicKey(it.fingerprint) } }
            val keys = withContext(Dispatchers.IO) { viewModel.repository.importKeys(armoredText.toByteArray(Charsets.UTF_8), false) }
            // importKeys stores at least one ring or throws, so first() finds a key.
            val key = keys.first()
            state.value = if (keys.size > 1) {
                // Several keys: how many were new, how many held ones changed, how many stayed as they were.
                val fresh = keys.count { it.fingerprint !in known }
                // A held key counts as updated when it gained a secret ring or its stored ring
                // bytes differ from the snapshot. The && binds tighter than the ||. Example: 5
                // keys, 2 new, 1 updated, so 5 - 2 - 1 = 2 unchanged.
                val updated = keys.count {
                    it.fingerprint in known && (it.isKeyPair && it.fingerprint !in pairs || !rings[it.fingerprint].contentEquals(viewModel.repository.getEncodedPublicKey(it.fingerprint)))
                }
                state.value.copy(
                    isImporting = false,
                    showImportSheet = false,
                    successMessage = ZaldaViaApp.instance.getString(R.string.import_multi_result_format, keys.size, fresh, updated, keys.size - fresh - updated),
                )
            } else if (key.fingerprint in known) {
                // A single held key: the last field is true when this import turned a public-only
                // key into a key pair.
                state.value.copy(
                    isImporting = false,
                    showImportSheet = false,
                    duplicateImportResult = DuplicateImportOutcome(
                        key.fingerprint,
                        key.userName.ifBlank { key.shortFingerprint },
                        key.isKeyPair,
                        key.isKeyPair && key.fingerprint !in pairs,
                    ),
                )
            } else {
                state.value.copy(
                    isImporting = false,
                    showImportSheet = false,
                    successMessage = ZaldaViaApp.instance.getString(
                        if (key.isKeyPair) R.string.keyring_status_key_pair_imported
                        else R.string.keyring_status_public_key_imported,
                    ),
                )
            }
            // The list is reloaded only after a successful import.
            viewModel.loadKeys()
        } catch (e: Exception) {
            // showImportSheet is left as it was. A null user message is formatted as an empty
            // string.
            state.value = state.value.copy(
                isImporting = false,
                errorMessage = ZaldaViaApp.instance.getString(
                    R.string.keyring_error_import_failed_format,
                    ErrorMessages.userMessage(e.message) ?: "",
                ),
            )
        }
    }
}
