package app.card.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.card.ui.CardScreenMode
import app.card.ui.NfcIcon
import app.card.ui.NoReaderScreen
import app.card.ui.CardScreens as Labels
import com.zaldavia.android.R

/**
 * The card management screen's steps as app/card/ui/KeyScreenContent.kt (kind 0) names them,
 * which the first commit lacks: progress, failure, result, the step choice, the two PIN steps and
 * the reset's two confirmations.
 */
object CardScreens {
    /** Waiting for the card (hold-card prompt with progress). */
    @Composable
    fun loading() = NoReaderScreen(NfcIcon, stringResource(R.string.card_mgmt_submit_then_tap), true)

    /** The card refused: [message] and a retry running [onRetry]. */
    @Composable
    fun error(message: String, onRetry: () -> Unit) {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(message)
            Button(onClick = onRetry) { Text(stringResource(R.string.card_mgmt_retry)) }
        }
    }

    /** The card did it: [message] and done running [onClose]. */
    @Composable
    fun message(message: String, onClose: () -> Unit) {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(message)
            Button(onClick = onClose) { Text(stringResource(R.string.card_mgmt_done_button)) }
        }
    }

    /** The step choice: change the admin PIN, unblock the PIN or reset the card ([CardScreenMode]). */
    @Composable
    fun modeSelection(onModeSelected: (Any?) -> Unit) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedButton(onClick = { onModeSelected(CardScreenMode.CHANGE_ADMIN_PIN) }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.card_mgmt_action_change_admin)) }
            OutlinedButton(onClick = { onModeSelected(CardScreenMode.UNBLOCK_PIN) }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.card_mgmt_action_unblock)) }
            OutlinedButton(onClick = { onModeSelected(CardScreenMode.FACTORY_RESET) }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.card_mgmt_action_factory_reset)) }
        }
    }

    /** Change the admin PIN: the current and the new admin PIN. */
    @Composable
    fun primaryInput(onSubmit: (Any?, Any?) -> Unit) =
        TwoPins({ Labels.AdminPinLabel() }, { Text(stringResource(R.string.card_pin_change_new_label)) }, onSubmit)

    /** Unblock the user PIN: the admin PIN and the new user PIN. */
    @Composable
    fun secondaryInput(onSubmit: (Any?, Any?) -> Unit) =
        TwoPins({ Labels.AdminPinLabel() }, { Labels.UserPinLabel() }, onSubmit)

    /** Reset the card: confirmed twice, then [onConfirm]. */
    @Composable
    fun confirmation(onConfirm: () -> Unit) {
        var first by remember { mutableStateOf(false) }
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            if (!first) {
                Button(onClick = { first = true }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.card_mgmt_reset_confirm1)) }
            } else {
                Button(onClick = onConfirm, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.card_mgmt_reset_confirm2)) }
            }
        }
    }

    @Composable
    private fun TwoPins(firstLabel: @Composable () -> Unit, secondLabel: @Composable () -> Unit, onSubmit: (Any?, Any?) -> Unit) {
        var first by remember { mutableStateOf("") }
        var second by remember { mutableStateOf("") }
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedTextField(first, { first = it }, Modifier.fillMaxWidth(), label = firstLabel, singleLine = true,
                visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword))
            OutlinedTextField(second, { second = it }, Modifier.fillMaxWidth(), label = secondLabel, singleLine = true,
                visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword))
            Button(onClick = { onSubmit(first, second) }, modifier = Modifier.fillMaxWidth(), enabled = first.isNotEmpty() && second.isNotEmpty()) {
                Text(stringResource(R.string.card_mgmt_submit_then_tap))
            }
        }
    }
}
