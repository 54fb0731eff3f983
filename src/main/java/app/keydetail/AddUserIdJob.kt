/*
 * Adds a user id to a stored key through the view model's repository, then reloads the key and its
 * user id entries into the UI state and closes the add dialog. Every failure path clears
 * isAddingUserId. Most failures also set operationError, using ErrorMessages and falling back to a
 * generic string when it finds no message.
 */
package app.keydetail

import app.errors.ErrorMessages
import app.pgp.KeyPassphraseException
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeSecretProtection
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun addUserIdJob(
    viewModel: KeyDetailViewModel,
    k: com.zaldavia.android.data.PGPKeyEntity,
    newUserId: String,
    makePrimary: Boolean,
    pin: String?
) {
    try {
        viewModel.keyRepository.addUserId(k.fingerprint, newUserId, makePrimary, pin)
        val refreshed = viewModel.keyRepository.keyDao.getByFingerprint(k.fingerprint)
        val current = viewModel.uiState.value
        val newUserIds = if (refreshed != null) {
            viewModel.loadUserIdEntries(refreshed)
        } else null
        // Without a reloaded key the user ids shown so far stay.
        val userIdList = newUserIds ?: viewModel.uiState.value.userIds
        viewModel.uiState.value = current.copy(
            currentKey = refreshed ?: k,
            showAddUserIdDialog = false,
            isAddingUserId = false,
            userIds = userIdList
        )
    } catch (ex: KeyPassphraseException) {
        viewModel.uiState.value = viewModel.uiState.value.copy(
            isAddingUserId = false,
            operationError = ErrorMessages.messageFor(ex.message)
                ?: ZaldaViaApp.instance.getString(R.string.key_detail_add_userid_failed)
        )
    } catch (ex: CompositeSecretProtection.ProtectedKeyException) {
        // A protected composite key gets a fixed passphrase-required message instead of a lookup
        // on the exception text.
        viewModel.uiState.value = viewModel.uiState.value.copy(
            isAddingUserId = false,
            operationError = ZaldaViaApp.instance.getString(R.string.kd_vm_error_revoke_passphrase_required)
        )
    } catch (ex: CancellationException) {
        // This catch must stay above the generic Exception catch, which would otherwise swallow
        // it. Rethrowing lets the coroutine finish cancelled instead of carrying on as if it had
        // completed.
        viewModel.uiState.value = viewModel.uiState.value.copy(isAddingUserId = false)
        throw ex
    } catch (ex: Exception) {
        viewModel.uiState.value = viewModel.uiState.value.copy(
            isAddingUserId = false,
            operationError = ErrorMessages.messageFor(ex.message)
                ?: ZaldaViaApp.instance.getString(R.string.key_detail_add_userid_failed)
        )
    }
}
