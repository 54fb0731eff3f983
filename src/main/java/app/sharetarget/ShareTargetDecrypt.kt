package app.sharetarget

import androidx.lifecycle.viewModelScope
import app.decrypt2.DecryptUiState
import app.decrypt2.PgpOperations
import app.pgp.IncorrectPassphraseException
import app.pgp.KeyNotFoundException
import app.pgp.PassphraseRequiredException
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import crypto.errors.ErrorMessages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import passphrase.cache.PassphraseCache

/**
 * Decrypts the shared OpenPGP message (text or file) with the key pairs of the keyring, the picked
 * decryption key first, and shows the result through [ShareTargetViewModel.showDecryptResult].
 */
fun ShareTargetViewModel.decrypt() {
    val state = _uiState.value
    val app = ZaldaViaApp.instance
    val bytes = ShareTargetViewModel.contentBytes(state.content) ?: run {
        showError(app.getString(R.string.share_target_error_not_pgp_for_decrypt))
        return
    }
    // The task keeps the typed passphrase while the visible state drops it.
    _uiState.update { it.copy(outputPhase = CoroutinePhase.Processing, signingKeyPassphrase = "", message = null) }
    viewModelScope.launch {
        try {
            val keys = listOfNotNull(state.selectedDecryptKey) +
                state.availableKeyPairs.filter { it.fingerprint != state.selectedDecryptKey?.fingerprint }
            val (rings, _) = withContext(Dispatchers.IO) { ShareTargetViewModel.collectDecryptionKeys(this@decrypt, state) }
            // A typed passphrase, else one still cached for the first key pair.
            val passphrase = state.signingKeyPassphrase.ifEmpty { null }
                ?: keys.firstNotNullOfOrNull { PassphraseCache.getCached(it.fingerprint) } ?: ""
            val result = withContext(Dispatchers.IO) {
                PgpOperations.decryptBytes(DecryptUiState(passphrase = passphrase), bytes, keys)
            }
            val sourceName = (state.content as? shareinput.SharedInput)?.fileName
            ShareTargetViewModel.showDecryptResult(this@decrypt, result, sourceName, rings, _uiState.value)
        } catch (e: Exception) {
            // A locked key asks for its passphrase and the user tries again.
            if (e is PassphraseRequiredException || e is IncorrectPassphraseException) {
                val resId = if (e is IncorrectPassphraseException) R.string.encdec_error_incorrect_passphrase
                else R.string.share_target_decrypt_passphrase_required
                _uiState.update { it.copy(outputPhase = CoroutinePhase.NeedPassphrase, message = app.getString(resId)) }
                return@launch
            }
            val message = when (e) {
                is KeyNotFoundException -> app.getString(R.string.batch_error_no_matching_key)
                else -> ErrorMessages.humanize(e.message)?.takeIf { it.isNotBlank() }
                    ?: app.getString(R.string.share_target_error_generic_format, app.getString(R.string.share_target_error_unknown_detail))
            }
            showError(message)
        }
    }
}
