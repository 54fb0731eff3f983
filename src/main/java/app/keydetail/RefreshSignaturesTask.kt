/*
 * Runs a key update through the view model's key manager, reloads the key by fingerprint and
 * writes a new UI state with user IDs, subkeys and a success message. Each caught failure becomes
 * an error message, and every handled path clears isProcessing. Invoke suspends, so it must run in
 * a coroutine.
 */
package app.keydetail

import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import crypto.errors.ErrorMessages
import app.pgp.KeyMissingException
import app.pgp.KeyRevokedException

class RefreshSignaturesTask(
    private val viewModel: KeyDetailViewModel,
    private val key: PGPKeyEntity,
    private val passphrase: String,
) {
    suspend operator fun invoke() {
        val keyManager = viewModel.keyManager
        val state = viewModel.uiState
        try {
            val count = keyManager.renameKey(
                keyId = key.fingerprint,
                userId = passphrase,
            )
            val loaded = keyManager.keyDao.getByFingerprint(key.fingerprint)
            val current = state.value
            val updatedKey = loaded ?: key
            // If the reload returns null, the original key and the state's existing user IDs and
            // subkeys are kept, and the success message is still set.
            val list = loaded?.let { entity -> viewModel.loadUserIds(entity) } ?: state.value.userIds
            val subkeys = loaded?.let { entity -> viewModel.loadSubkeys(entity) } ?: state.value.subkeys
            // A count of 0 uses the plain done text, while any other count, such as 3, picks the
            // plural form with 3 filled in.
            val string = if (count == 0) {
                ZaldaViaApp.appContext().getString(R.string.key_detail_refresh_sigs_done)
            } else {
                ZaldaViaApp.appContext().resources.getQuantityString(
                    R.plurals.key_detail_refresh_sigs_done_restored,
                    count,
                    count,
                )
            }
            state.value = current.copy(
                key = updatedKey,
                showPassphraseDialog = false,
                isProcessing = false,
                userIds = list,
                subkeys = subkeys,
                successMessage = string,
            )
            viewModel.onKeyUpdated()
        } catch (e: KeyMissingException) {
            state.value = state.value.copy(
                isProcessing = false,
                errorMessage = ZaldaViaApp.appContext().getString(R.string.kd_vm_error_revoke_passphrase_required),
            )
        } catch (e: KeyRevokedException) {
            state.value = state.value.copy(
                isProcessing = false,
                errorMessage = ZaldaViaApp.appContext().getString(R.string.kd_vm_error_revoke_incorrect_passphrase),
            )
        } catch (e: Exception) {
            val value = state.value
            // Uses the mapped message when there is one; when it maps to null, the generic
            // expiry-failed text is shown instead.
            val message = ErrorMessages.userMessage(e.message)
            state.value = value.copy(
                isProcessing = false,
                errorMessage = message ?: ZaldaViaApp.appContext().getString(R.string.key_detail_expiry_failed),
            )
        }
    }
}
