package app.settings

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.applock.ScreenLambdas
import com.zaldavia.android.R

/**
 * The two confirmations of "delete all data": the first ([SettingsUiState.showClearConfirm]) leads
 * to the second ([SettingsUiState.showClearStep2]), whose button runs the wipe through SupportAction
 * (behind the biometric prompt when destructive actions are protected).
 */
@Composable
fun ClearDataDialogs(state: SettingsUiState, settings: SettingsViewModel) {
    val context = LocalContext.current
    if (state.showClearConfirm) {
        AlertDialog(
            onDismissRequest = { settings.cancelClearData() },
            title = { ScreenLambdas.dataClearStep1Title.invoke(currentComposer, 0) },
            text = { Text(stringResource(R.string.settings_data_clear_step1_body)) },
            confirmButton = {
                TextButton(onClick = { settings.confirmClearStep1() }) { Text(stringResource(android.R.string.ok)) }
            },
            dismissButton = {
                TextButton(onClick = { settings.cancelClearData() }) { Text(stringResource(android.R.string.cancel)) }
            },
        )
    }
    if (state.showClearStep2) {
        AlertDialog(
            onDismissRequest = { settings.cancelClearData() },
            title = { ScreenLambdas.dataClearStep2Title.invoke(currentComposer, 0) },
            text = { Text(stringResource(R.string.settings_data_clear_step2_body)) },
            confirmButton = {
                TextButton(onClick = {
                    settings.cancelClearData()
                    SupportAction(0, context, settings)()
                }) {
                    Text(stringResource(R.string.settings_data_clear_step2_confirm))
                }
            },
            dismissButton = {
                TextButton(onClick = { settings.cancelClearData() }) { Text(stringResource(android.R.string.cancel)) }
            },
        )
    }
}
