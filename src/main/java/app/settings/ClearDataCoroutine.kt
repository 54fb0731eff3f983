package app.settings

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.errors.ErrorMessages
import app.keyring.KeyringClearMode
import app.keyring.ui2.SuspendTask
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

/**
 * A variant of 0 clears all data. Any other value observes the armor settings until the calling
 * coroutine is cancelled.
 */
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
        val uiState = viewModel.uiState
        // Old errors are cleared before the work starts, so a stale error never shows during the
        // run.
        uiState.value = uiState.value.copy(isClearingData = true, errorMessage = null)
        try {
            val app = ZaldaViaApp.instance
            // The task reports a failure as its result instead of throwing.
            val error = KeyringClearMode.CLEAR_ALL_DATA.let { mode ->
                withContext(Dispatchers.IO, SuspendTask(app, mode))
            }
            // Drop any per-app language override together with the data.
            runCatching {
                if (!AppCompatDelegate.getApplicationLocales().isEmpty) {
                    AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
                }
            }
            // The error is rethrown only after the locale reset, so the language override is
            // dropped even when clearing fails.
            if (error != null) throw error
            // A fresh state resets every field at once.
            uiState.value = SettingsUiState()
        } catch (e: Exception) {
            val context: Context = ZaldaViaApp.instance
            val message = ErrorMessages.describe(e.message)
            uiState.value = uiState.value.copy(
                errorMessage = context.getString(
                    R.string.settings_data_clear_error_format,
                    message ?: "",
                ),
                statusMessage = null,
            )
        }
    }

    private suspend fun observeArmorSettings() {
        val store = viewModel.keyStore
        // This emits only after all three flows have emitted once, then again on each change.
        combine(store.armorPubkeyInclude, store.armorHeaderInclude, store.armorText) { pubkeyInclude, headerInclude, text ->
            Triple(pubkeyInclude, headerInclude, text)
        }.collect { viewModel.onArmorSettings(it) }
    }
}
