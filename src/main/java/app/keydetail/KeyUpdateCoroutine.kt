/*
 * Applies a key update through the key manager and folds the result into the key-detail UI state
 * held in the view model's state flow. On success it reloads the key by fingerprint, reloads its
 * user IDs and closes the add-user-ID dialog. On failure it leaves the dialog open and records an
 * error message. Each of the four paths clears addUserIdInFlight.
 */
package app.keydetail

import app.pgp.PgpException
import app.strings.StringResources
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeSecretProtection
import com.zaldavia.android.data.PGPKeyEntity
import crypto.errors.ErrorMessages
import kotlinx.coroutines.flow.MutableStateFlow
import app.shared.PgpHelpers

internal suspend fun KeyUpdateCoroutine(
    viewModel: KeyDetailViewModel,
    key: PGPKeyEntity,
    currentPassphrase: String,
    secretKeysAvailable: Boolean,
    newUserIdName: String,
) {
    // Each update reads the current value and writes a copy of it, so fields not named in copy
    // keep their values.
    val mutableStateFlow: MutableStateFlow<KeyDetailUiState> = viewModel.stateFlow

    try {
        viewModel.keyManager.applyKeyUpdate(
            key.fingerprint,
            currentPassphrase,
            secretKeysAvailable,
            newUserIdName,
        )
        // Reload key + UIDs after successful addition
        val updated = viewModel.keyManager.keyDao.getByFingerprint(key.fingerprint)
        val s = mutableStateFlow.value
        // If the reload returns null, the old key object stays and the user ID list falls back to
        // the current one, so a missing row leaves the shown key and list unchanged.
        mutableStateFlow.value =
            s.copy(
                key = updated ?: key,
                showAddUserIdDialog = false,
                addUserIdInFlight = false,
                userIds = (if (updated != null) KeyDetailViewModel.loadUserIds(viewModel, updated) else null)
                    ?: mutableStateFlow.value.userIds,
            )
    }
    catch (e: PgpException) {
        val s = mutableStateFlow.value
        // When friendlyMessage returns null for the exception text, the generic add-user-ID
        // failure string is used.
        val cc = ErrorMessages.friendlyMessage(e.message) ?: StringResources.getString(R.string.key_detail_add_userid_failed, "getString(...)")
        mutableStateFlow.value =
            s.copy(
                addUserIdInFlight = false,
                addUserIdError = cc,
            )
    }
    catch (ex: CompositeSecretProtection.ProtectedKeyException) {
        val s = mutableStateFlow.value
        mutableStateFlow.value =
            s.copy(
                addUserIdInFlight = false,
                addUserIdError = PgpHelpers.getInstance().getString(R.string.kd_vm_error_revoke_passphrase_required),
            )
    }
    catch (e: Exception) {
        val s = mutableStateFlow.value
        val cc = ErrorMessages.friendlyMessage(e.message) ?: StringResources.getString(R.string.key_detail_add_userid_failed, "getString(...)")
        mutableStateFlow.value =
            s.copy(
                addUserIdInFlight = false,
                addUserIdError = cc,
            )
    }
}
