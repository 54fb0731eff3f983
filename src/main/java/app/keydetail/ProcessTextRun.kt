package app.keydetail

import app.pgp.IncorrectPassphraseException
import app.pgp.IncorrectSigningKeyPassphraseException
import app.pgp.PassphraseRequiredException
import app.pgp.UnlockPassphraseRequiredException
import app.sharetarget.CardRole
import app.sharetarget.ComposeViewModel
import app.sharetarget.KeyAction
import app.sharetarget.KeyStage
import app.sharetarget.ProcessTextUiState
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import kotlinx.coroutines.flow.update

/**
 * The text-selection action's run (ComposeViewModel.launchProcessing): encrypts, signs or decrypts the
 * selected text of [state] and shows the output (Result). [passphrase] is the one parked while the
 * sign prompt was open, else the one typed in [state]. A missing or wrong passphrase returns to
 * the key choice with its message; a failure with a message to show ends in Error.
 */
suspend fun KeyActionContinuation(state: ProcessTextUiState, viewModel: ComposeViewModel, passphrase: String?) {
    val flow = viewModel.stateFlow
    val pass = passphrase ?: state.passphrase.ifEmpty { null }
    val back = if (state.mode == KeyAction.ENCRYPT) KeyStage.PickRecipients else KeyStage.PickSigner
    val app = ZaldaViaApp.instance
    try {
        val output = when (state.mode) {
            // Null: the sign prompt is shown and the run waits for completeWithOverride.
            KeyAction.ENCRYPT -> viewModel.encryptMessage(state, pass) ?: return
            KeyAction.SIGN -> viewModel.signMessage(state, pass) as String
            KeyAction.DECRYPT -> viewModel.decryptMessage(state, pass)
        }
        flow.update { it.copy(phase = KeyStage.Result, output = output, errorMessage = null) }
    } catch (e: PassphraseRequiredException) {
        flow.update { it.copy(phase = back, errorMessage = app.getString(R.string.sign_file_error_passphrase_required)) }
    } catch (e: UnlockPassphraseRequiredException) {
        flow.update { it.copy(phase = back, errorMessage = app.getString(R.string.sign_file_error_passphrase_required)) }
    } catch (e: IncorrectPassphraseException) {
        flow.update { it.copy(phase = back, errorMessage = app.getString(R.string.encdec_error_incorrect_passphrase)) }
    } catch (e: IncorrectSigningKeyPassphraseException) {
        flow.update { it.copy(phase = back, errorMessage = app.getString(R.string.encdec_error_incorrect_passphrase)) }
    } catch (e: CardRole) {
        flow.update { it.copy(phase = KeyStage.Error, errorMessage = e.message) }
    } catch (e: Exception) {
        val detail = e.message ?: e.javaClass.simpleName
        flow.update { it.copy(phase = KeyStage.Error, errorMessage = app.getString(R.string.share_target_error_generic_format, detail)) }
    }
}
