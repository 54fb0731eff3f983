/*
 * Changes a key's expiry through the view model's key repository, then reloads the key by
 * fingerprint and writes it and its subkeys into the view model's UI state before refreshing card
 * status. The class is itself a suspend function of a CoroutineScope, so the caller runs it inside
 * a coroutine. Each failure only sets an error message on the same state flow.
 */
package app.keydetail

import app.pgp.IncorrectKeyPassphraseFailure
import app.pgp.KeyHelper
import app.pgp.PgpKeyException
import app.pgp.SigningPassphraseMissingException
import app.ui.util.AppHelpers
import app.util.ErrorMessages
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.CoroutineScope

class KeyExpiryUpdate(
    private val viewModel: KeyDetailViewModel,
    private val key: PGPKeyEntity,
    private val keyId: Long?,
    private val query: String,
    private val options: KeyHelper,
    private val flags: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val stateFlow = viewModel.uiState
        try {
            viewModel.keyRepository.updateExpiry(key.fingerprint, keyId, query, options, flags)
            val entity = viewModel.keyRepository.keyDao.getByFingerprint(key.fingerprint)
            val current = stateFlow.value
            val currentKey = entity ?: key
            // When the reload by fingerprint returns null, the passed-in key and the subkeys
            // already in state are kept, so the screen never loses its key.
            val subkeys = entity?.let { viewModel.persistSubkeyInfos(it) } ?: stateFlow.value.subkeys
            stateFlow.value = current.copy(key = currentKey, subkeys = subkeys)
            // This runs only after the state write succeeds, so a failed update never triggers it.
            viewModel.refreshCardStatus()
        } catch (_: SigningPassphraseMissingException) {
            val value = stateFlow.value
            val msg = AppHelpers.getInstance().getString(R.string.kd_vm_error_revoke_passphrase_required)
            stateFlow.value = value.copy(errorMessage = msg)
        } catch (_: IncorrectKeyPassphraseFailure) {
            val value = stateFlow.value
            val msg = AppHelpers.getInstance().getString(R.string.kd_vm_error_revoke_incorrect_passphrase)
            stateFlow.value = value.copy(errorMessage = msg)
        } catch (e: PgpKeyException) {
            // Repository errors and any other exception share one path, which shows a described
            // message.
            showError(e)
        } catch (e: Exception) {
            showError(e)
        }
    }

    private fun showError(e: Throwable) {
        val stateFlow = viewModel.uiState
        val value = stateFlow.value
        // When ErrorMessages.describe returns null for the exception's message, a fixed
        // expiry-failure string is shown instead.
        stateFlow.value = value.copy(errorMessage = ErrorMessages.describe(e.message) ?: ZaldaViaApp.instance.getString(R.string.key_detail_expiry_failed))
    }
}
