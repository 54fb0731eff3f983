/*
 * Runs one of two settings tasks picked by the integer action. Action 0 wipes all app data on the
 * IO dispatcher and writes progress, success or failure into the view model's UI state flow. Any
 * other value combines the key repository's three flows and passes each combined value to the view
 * model as key statistics.
 */
package app.applock

import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext
import crypto.errors.ErrorMessages
import storage.DataOperation

class ClearAllDataAction(
    private val viewModel: SettingsViewModel,
    private val action: Int
) {
    /**
     * Suspends until its work ends; for the statistics branch that is only when the collected
     * flows finish or the coroutine is cancelled.
     */
    suspend operator fun invoke() {
        when (action) {
            0 -> {
                val _state = viewModel.uiStateFlow
                // Hides the second confirmation step and sets the clearing flag before the slow IO
                // work starts, so the UI can show progress.
                _state.value = _state.value.copy(showClearStep2 = false, isClearing = true)
                try {
                    val app = ZaldaViaApp.instance
                    // Returns the failure instead of throwing it
                    val error = withContext(Dispatchers.IO) {
                        DorlelorPeerDaoImpl.clearAllAppData(app, DataOperation.CLEAR_ALL_DATA)
                    }
                    // Best effort; any failure here is ignored
                    runCatching {
                        if (!j.p_2.b().b()) {
                            j.p_2.k(t4.e_2.b)
                        }
                    }
                    // The returned failure is rethrown only after the best-effort step has run, so
                    // it reaches the catch block below.
                    if (error != null) throw error
                    // Builds a fresh state instead of copying, so every other field goes back to
                    // its default.
                    _state.value = SettingsUiState(clearCompleted = true)
                } catch (e: Exception) {
                    // Keeps the rest of the state but clears the clearing flag; a null formatted
                    // message becomes an empty string in the format argument.
                    _state.value = _state.value.copy(isClearing = false, errorMessage = ZaldaViaApp.instance.getString(R.string.settings_data_clear_error_format, ErrorMessages.format(e.message) ?: ""))
                }
            }
            else -> {
                val repository = viewModel.keyRepository
                // Emits a triple once all three flows have emitted, and again whenever any of them
                // changes.
                combine(repository.keys, repository.keyPairs, repository.defaultKey) { keys, keyPairs, defaultKey ->
                    Triple(keys, keyPairs, defaultKey)
                }.collect { viewModel.updateKeyStats(it) }
            }
        }
    }
}
