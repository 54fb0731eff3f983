/*
 * Reacts to a signer fingerprint in the decrypt screen: run matches it against the loaded keys and
 * records the signer details in decryptState, while importSigner fetches the key and then
 * refreshes and reprocesses the input. Both write to the model's shared decryptState, and findKey
 * and findTrustLevel read the stored key for the same fingerprint.
 */
package app.decrypt2

import app.decrypt.KeyringTasks
import app.keylookup.ImportSuccess
import app.keylookup.LookupFailed
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import crypto.errors.ErrorMessages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class KeyImportAction(
    private val model: EncDecViewModel,
    private val fingerprint: String
) {
    suspend fun run() {
        val state = model.decryptState
        // Only keys that are not card-backed take part in the lookup.
        val softwareKeys = state.value.availableKeys.filter { !it.isCardBacked }

        // The keyring matching runs on the IO dispatcher and returns five results: card match,
        // software match fingerprint, private-key flag, hidden-card flag and hidden card.
        val (cardMatch, softwareMatchFp, hasPrivateKey, hiddenCardDetected, hiddenCard) =
            withContext(Dispatchers.IO, KeyringTasks(model, fingerprint, softwareKeys))

        // The state is read again after the IO step, so results are written only while the input
        // still equals this fingerprint; stale lookups are dropped.
        if (state.value.inputText == fingerprint) {
            val current = state.value
            // The matched signer wins over the looked-up fingerprint, which wins over the current selection.
            val detectedFp = cardMatch?.fingerprint
                ?: softwareMatchFp
                ?: current.selectedKeyFingerprint

                state.value = current.copy(
                    selectedKeyFingerprint    = detectedFp,
                    cardSignerDetected        = cardMatch != null,
                    cardSignerFingerprint     = cardMatch?.fingerprint,
                    cardSignerName            = cardMatch?.let { it.userName.ifBlank { it.userEmail } },
                    hiddenCardDetected        = hiddenCardDetected,
                    hiddenCardSignerFingerprint =
                        hiddenCard?.fingerprint,
                    hiddenCardSignerName      = hiddenCard?.let {
                        it.userName.ifBlank { it.userEmail }
                    },
                    signerHasPrivateKey       = hasPrivateKey,
                )

        }
    }

    /**
     * On success the key list is refreshed before reprocessing, so the reprocessed input sees the
     * newly imported key.
     */
    suspend fun importSigner() {
        val state = model.decryptState
        try {
            val entity = model.keyRepository.importKey(fingerprint)
            state.value = state.value.copy(signerImportStatus = ImportSuccess(entity.userID))
            model.refreshKeys()
            if (state.value.inputText.isNotBlank()) {
                model.reprocessInput()
            }
        } catch (e: Exception) {
            val context = ZaldaViaApp.appContext
            // Any exception becomes LookupFailed with a localized message, and a null detail is
            // formatted as an empty string.
            val detail = ErrorMessages.describe(e.message)
            val message = context.getString(
                R.string.encdec_error_signer_import_failed_format,
                detail ?: ""
            )
            state.value = state.value.copy(signerImportStatus = LookupFailed(message))
        }
    }

    suspend fun findKey() = model.keyRepository.dao.getByFingerprint(fingerprint)

    /**
     * Compares fingerprints ignoring case and returns null when no stored key matches.
     */
    suspend fun findTrustLevel() =
        model.keyRepository.dao.getAllKeys()
            .firstOrNull { it.fingerprint.equals(fingerprint, ignoreCase = true) }
            ?.trustLevel
}
