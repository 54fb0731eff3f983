/*
 * Runs one of two settings jobs picked by an integer variant: variant 0 wipes all stored data and
 * resets the settings UI state, and any other value streams three armor settings into the view
 * model. The wipe path marks the view model's mutable state as clearing, runs the wipe on the IO
 * dispatcher and drops any per-app locale override. It then either replaces the state with a new
 * SettingsUiState or writes a formatted error into it. The observe path stays suspended for as
 * long as the combined flow keeps emitting.
 */
package app.settings

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import crypto.errors.ErrorMessages
import app.cards.PgpCardManager
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

internal class ClearDataCoroutine(
    private val viewModel: SettingsViewModel,
    private val variant: Int,
) {
    suspend fun run() {
        when (variant) {
            0 -> clearAllData()
            else -> observeArmorSettings()
        }
    }

    private suspend fun clearAllData() {
        val uiState = viewModel.mutableUiState
        // Setting isClearing and clearing errorMessage before the wipe lets the UI show progress
        // and hides an error left over from an earlier attempt.
        uiState.value = uiState.value.copy(isClearing = true, errorMessage = null)
        try {
            val app = ZaldaViaApp.instance
            // The task reports a failure as its result instead of throwing.
            val error = withContext(Dispatchers.IO) {
                PgpCardManager.wipeAllData(app)
            }
            // Drop any per-app language override together with the data.
            runCatching {
                if (!AppCompatDelegate.getApplicationLocales().isEmpty) {
                    AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
                }
            }
            // The error is rethrown only after the locale reset, so the override is dropped even
            // when the wipe fails, and the catch below turns the error into a message.
            if (error != null) throw error
            // On success the state is replaced by a new SettingsUiState rather than copied, so no
            // field set before the wipe survives it.
            uiState.value = SettingsUiState()
        } catch (e: Exception) {
            val context: Context = ZaldaViaApp.instance
            // If describe returns null, the format string gets an empty string in its place.
            val message = ErrorMessages.describe(e.message)
            uiState.value = uiState.value.copy(
                isClearing = false,
                errorMessage = context.getString(
                    R.string.settings_data_clear_error_format,
                    message ?: "",
                ),
                successMessage = null,
            )
        }
    }

    private suspend fun observeArmorSettings() {
        val store = viewModel.armorStore
        // combine emits its first Triple only after each of the three flows has emitted once, and
        // then emits again whenever any one of them emits.
        combine(store.keyFallbacks as Flow<Boolean>, store.peerFlows as Flow<Boolean>, store.keyUpdates as Flow<String>) { pubkeyInclude, headerInclude, text ->
            Triple(pubkeyInclude, headerInclude, text)
        }.collect { viewModel.onArmorSettings(it) }
    }
}
