/*
 * Each call casts its three untyped arguments according to the fixed mode. If the UI state holds a
 * key, it sets the matching busy flag, clears the matching error and launches a revoke or
 * expiry-update task in the view model scope. With no key loaded, the call changes nothing.
 */
package app.keydetail

import androidx.lifecycle.viewModelScope
import app.expiry.ExpiryChoice
import app.keyring.KeyKind
import app.tasks.RevokeKeyTask
import app.work.ExpiryUpdateTask
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.launch

/**
 * Confirm callback of the key detail screen: mode 0 starts a revocation,
 * any other mode starts an expiry update.
 */
class KeyExpiryHandler(private val viewModel: KeyDetailViewModel, private val mode: Int) :
    Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(first: Any?, second: Any?, third: Any?) {
        when (mode) {
            0 -> {
                // Arguments of the wrong type throw ClassCastException here, before any state is
                // touched.
                val reason = first as KeyKind
                val message = second as String?
                val detail = third as String?
                val uiState = viewModel.uiState
                val key = uiState.value.key
                if (key != null) {
                    // The busy flag is set and the old error cleared before launching, so the task
                    // starts with that state already in place.
                    uiState.value = uiState.value.copy(isRevoking = true, revokeError = null)
                    viewModel.viewModelScope.launch(
                        block = RevokeKeyTask(viewModel, key, reason, message, detail, null, 7),
                    )
                }
            }
            else -> {
                val choice = first as ExpiryChoice
                val expiresAt = second as Long?
                val text = third as String?
                val uiState = viewModel.uiState
                val key = uiState.value.key
                if (key != null) {
                    val now = System.currentTimeMillis()
                    // Remaining validity in seconds, never less than one.
                    val validSeconds =
                        if (expiresAt != null) {
                            (expiresAt - now / 1000L).coerceAtLeast(1L)
                        } else {
                            // A null expiry reaches the task as a null validity.
                            null
                        }
                    uiState.value = uiState.value.copy(isUpdatingExpiry = true, expiryError = null)
                    viewModel.viewModelScope.launch(
                        block = ExpiryUpdateTask(choice, viewModel, key, validSeconds, text, null),
                    )
                }
            }
        }
    }
}
