/*
 * Gathers the key detail screen's no-argument handlers behind one function, with variant picking
 * the handler. Depending on the variant, inputState holds a KeyDetailState, a Boolean flag or the
 * passphrase String, so each cast must match its variant. Clearing handlers do nothing while the
 * matching busy flag in the state is set. Launching handlers reset inputState first and start work
 * on viewModelScope only when a key is loaded.
 */
package app.keydetail

import androidx.lifecycle.viewModelScope
import app.export.PgpKeyCoroutine
import kotlinx.coroutines.launch

class KeyDetailActions(
  private val viewModel: KeyDetailViewModel,
  private val inputState: a2.c1_2<Any?>,
  private val variant: Int,
) : () -> Unit {
  /**
   * Fixes variant 2, so inputState must hold the passphrase String.
   */
  constructor(inputState: a2.c1_2<Any?>, viewModel: KeyDetailViewModel) : this(viewModel, inputState, 2)

  override operator fun invoke() {
    when (variant) {
      0 -> {
        if (!(inputState.value as KeyDetailState).certRevokeInFlight) viewModel.clearWarning()
      }

      1 -> {
        viewModel.clearProgress()
        inputState.value = true
      }

      2 -> {
        // The entered passphrase is cleared from the field before it is used.
        val passphrase = inputState.value as String
        // An empty passphrase or a missing key still leaves the field cleared, but nothing is
        // launched.
        inputState.value = ""
        ((viewModel.uiState.value as KeyDetailState).key
          ?.fingerprint
          ?.takeIf { passphrase.isNotEmpty() }
          ?.let { fp ->
            viewModel.viewModelScope.launch(block = KeyActionContinuation(viewModel, fp, passphrase, null, 5))
          })
          ?: Unit
      }

      3 -> {
        if (!(inputState.value as KeyDetailState).isRecovering) viewModel.clearErrors()
      }

      4 -> {
        if (!(inputState.value as KeyDetailState).exportPassphraseChecking) {
          viewModel.clearCardPin()
          viewModel.retryPendingRefresh()
        }
      }

      5 -> {
        inputState.value = false
        ((viewModel.uiState.value as KeyDetailState).key?.fingerprint
          ?.let { fp -> viewModel.viewModelScope.launch(block = KeyStatusLoader(viewModel, fp, null, 1)) })
          ?: Unit
      }

      else -> {
        inputState.value = false
        (viewModel.uiState.value as KeyDetailState).key
          ?.let { viewModel.viewModelScope.launch(block = PgpKeyCoroutine(viewModel, it, null, 29)) }
          ?: Unit
      }
    }
  }
}
