/*
 * Certifies another key's user ids with a chosen key, and signs shared input for the share target
 * screen. certifyKey looks up the target entity and both public key rings, checks every selected
 * user id, then calls certify. signWithPassphrase picks a passphrase, signs on the IO dispatcher
 * and moves the UI state to a result or error stage.
 */
package datastore

import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import app.keyring3.KeyLookupException
import app.keyring3.KeyRepository
import h8.ErrorMessages
import app.sharetarget.SignSharedInputTask
import app.sharetarget.PassphraseStage
import app.sharetarget.ShareTargetUiState
import app.sharetarget.ShareTargetViewModel
import passphrase.cache.PassphraseCache
import app.pgp.FileNameSanitizer
import app.pgp.KeyOperationException
import app.pgp.UserIdSelection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun KeyRepository.certifyKey(
    targetFingerprint: String,
    certifyingFingerprint: String,
    userIds: List<UserIdSelection>,
    options: List<*>,
    armor: Boolean,
) {
    // An unknown target fingerprint fails here, before any key ring is loaded.
    val targetKey = keyDao.getByFingerprint(targetFingerprint)
        ?: throw KeyLookupException(targetFingerprint, 1)
    if (!isCertifiable(targetKey)) {
        throw KeyOperationException("This key cannot be certified here")
    }
    // Both fingerprints must resolve to public key rings, or the call stops with a
    // KeyOperationException.
    val targetRing = loadPublicKeyRing(targetFingerprint)
        ?: throw KeyOperationException("This key cannot be certified here")
    val certifyingRing = loadPublicKeyRing(certifyingFingerprint)
        ?: throw KeyOperationException("This key cannot certify other keys")
    // Every selected user id must be certifiable by the certifying key.
    if (!userIds.all { canCertifyWith(it, certifyingRing.publicKey, targetRing.publicKey) }) {
        throw KeyOperationException("This key cannot certify other keys")
    }
    // An empty userIds list passes the all() check, so certify is still called.
    certify(targetKey, targetRing, certifyingRing.publicKey, userIds, options, armor)
}

internal suspend fun ShareTargetViewModel.signWithPassphrase(
    state: ShareTargetUiState,
    key: PGPKeyEntity,
    task: SignSharedInputTask,
) {
    // Entered passphrase first, then the one kept by the view model, then the cache.
    val passphrase = state.passphraseInput.ifEmpty { null }
        ?: cachedPassphrase
        ?: PassphraseCache.get(key.fingerprint)
    try {
        val armor = state.armor
        // The passphrase can still be null here if all three sources lacked one.
        val signature = withContext(Dispatchers.IO) {
            signDetached(key, passphrase, task, armor)
        }
        // This runs only after signDetached returns, and null or empty passphrases are not cached.
        if (!passphrase.isNullOrEmpty()) {
            PassphraseCache.put(key.fingerprint, passphrase)
        }
        _uiState.update {
            // Example: with armor on and a null sanitized name, the result is named file.asc;
            // without armor it is file.sig.
            val baseName = FileNameSanitizer.sanitizeFileName(task.displayName) ?: "file"
            val extension = if (armor) ".asc" else ".sig"
            it.copy(
                stage = PassphraseStage.SignResult,
                resultData = signature,
                resultFileName = baseName + extension,
            )
        }
    } catch (e: Exception) {
        // handleSignError is tried first; only when it returns false does the stage become Error,
        // and the reason falls back to the exception's class name.
        if (!handleSignError(e, state, PassphraseStage.PickSigner)) {
            _uiState.update {
                val context = ZaldaViaApp.appContext
                val reason = ErrorMessages.describe(e.message) ?: e.javaClass.simpleName
                it.copy(
                    stage = PassphraseStage.Error,
                    errorMessage = context.getString(R.string.sign_file_error_failed_format, reason),
                )
            }
        }
    }
}
