/*
 * Certifies user IDs on a stored public key with a stored secret key, reloads a key on the detail
 * screen, and runs the app-lock check before a confirm step. certify looks up the target entity
 * and checks it, loads the target's public ring and the certifier's secret ring, has KeyCertifier
 * produce the certifications, and hands them to the repository's updateKeyRing. refresh runs the
 * repository refresh on Dispatchers.Default, then writes the reloaded key and certification list
 * into the view model's state. The class keeps no fields, so each call works only on its
 * arguments.
 */
package app.keys3

import android.content.Context
import app.applock.ConfirmAction
import app.keydetail.KeyDetailViewModel
import app.lock.AppLockManager
import app.lock.ReminderEvent
import app.pgp.AdvancedModeCertification
import app.pgp.CertificationException
import app.pgp.KeyCertifier
import app.ui.ConfirmDialogState
import app.ui.ConfirmResultState
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KeyCertifyTask {

    /**
     * All lookups happen before the passphrase is used: a missing entity raises
     * KeyNotFoundException, and a key that isImportable rejects or a missing ring raises
     * CertificationException.
     */
    @Throws(Exception::class)
    suspend fun certify(
        keyRepository: KeyRepository,
        targetFingerprint: String,
        certifierFingerprint: String,
        passphrase: String,
        userIds: List<String>,
        certification: AdvancedModeCertification,
        expirationMillis: Long?,
        exportable: Boolean,
    ) {
        val targetKey = keyRepository.keyDao.getByFingerprint(targetFingerprint)
            ?: throw KeyNotFoundException(targetFingerprint)
        if (!keyRepository.isPublicKeyImportable(targetKey)) {
            throw CertificationException("This key cannot be certified here")
        }
        val targetRing = keyRepository.findPublicKeyRing(targetFingerprint)
            ?: throw CertificationException("This key cannot be certified here")
        val certifyingRing = keyRepository.getSecretKeyRing(certifierFingerprint)
            ?: throw CertificationException("This key cannot certify other keys")

        // A certification failure is reported with one of the two fixed messages only.
        val certifications = try {
            KeyCertifier.certifyUserIds(
                certifyingRing,
                passphrase,
                targetRing,
                userIds,
                certification,
                expirationMillis,
                exportable,
            )
        } catch (e: CertificationException) {
            // Only the exact certifier message is kept; an exception with any other message text,
            // or with none, becomes "This key cannot be certified here", and the original
            // exception is not attached as a cause.
            throw CertificationException(
                if (e.message == "This key cannot certify other keys") {
                    "This key cannot certify other keys"
                } else {
                    "This key cannot be certified here"
                },
            )
        }

        // Reached only when certification succeeded; the repository gets the certifier's public
        // key along with the same userIds and exportable flag used to certify.
        keyRepository.updateKeyRing(
            targetKey, targetRing, certifyingRing.publicKey, certifications,
            userIds, exportable,
        )
    }

    /**
     * Runs the repository update for [key], then reloads the key and its list into the
     * detail screen's state. Any failure is shown as the screen's error message.
     */
    @Throws(Exception::class)
    suspend fun refresh(
        viewModel: KeyDetailViewModel,
        key: PGPKeyEntity,
        targetUserId: String,
        uploadUrls: List<String>,
        linkedIdentities: List<String>,
        sandbox: Boolean,
    ) {
        val state = viewModel.state
        val repository = viewModel.repository
        try {
            // Only the refresh call runs on Dispatchers.Default; the state reads and writes below
            // happen after it returns.
            withContext(Dispatchers.Default) {
                repository.refreshKey(key.fingerprint, targetUserId, uploadUrls, linkedIdentities, sandbox)
            }
            // If the entity is gone after the refresh, the key passed in stays on screen.
            val refreshedKey = repository.keyDao.getByFingerprint(key.fingerprint)
            val current = state.value
            // runCatching keeps a failed reload from reaching the catch below, so a refreshed key
            // is still shown with the old list.
            val certifications = runCatching { repository.loadCertifications(key.fingerprint) }
            // A failed reload keeps the list the screen already shows.
            state.value = current.copy(
                initialKey = refreshedKey ?: key,
                certifications = certifications.getOrDefault(state.value.certifications),
                showDialog = false,
                isLoading = false,
                sandbox = sandbox,
            )
        } catch (e: Exception) {
            // Every exception from the refresh or the reloads ends here and is not passed to the
            // caller; the dialog flag and the rest of the state stay unchanged.
            state.value = state.value.copy(
                isLoading = false,
                errorMessage = KeyDetailViewModel.errorMessage(e),
            )
        }
    }

    /**
     * Asks the app lock about [targetFingerprint] and hands its answer, together with the
     * confirm action built from the given callbacks, to [onResult].
     */
    suspend fun lockOrConfirm(
        context: Context,
        targetFingerprint: String,
        cachePassphrase: Boolean,
        onResult: (ReminderEvent, String, ConfirmAction) -> Unit,
        operationLabel: String,
        onConfirm: () -> Unit,
        onDismiss: (Boolean) -> Unit,
        dialogState: ConfirmDialogState,
        resultState: ConfirmResultState,
    ) {
        // The lock manager's answer is passed on unchanged, and onResult is called once per call,
        // after the check returns.
        val reminderEvent = AppLockManager.lockIfNoKeysInUse(context, targetFingerprint, cachePassphrase)
        onResult(
            reminderEvent,
            operationLabel,
            ConfirmAction(onConfirm, onDismiss, dialogState, resultState),
        )
    }

}
