/*
 * Renders one of five pieces of key detail UI, picked by index, from two loosely typed
 * MutableState values whose content type changes by branch. Each branch casts the values it reads,
 * so callers must pass states holding the types that branch expects, or the cast throws
 * ClassCastException during composition. Click and edit handlers are objects built with remember
 * from a state and an integer code. The form branches read flags and errors from a
 * KeyDetailUiState held in one state and write typed text to the other.
 */
package app.keys.scan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.actions.StateAction
import app.decrypt.DecryptLabelContent
import app.decrypt2.StateSetterLambda
import app.keydetail.KeyDetailLabels
import app.keydetail.KeyDetailUiState
import app.keydetail.StateSetter
import app.prompts.PromptAction
import app.prompts.PromptLabelContent
import com.zaldavia.android.R
import kotlin.Unit

/**
 * Key detail content picked by [index]; what the two states hold depends on the branch.
 */
class KeyDetailSection(
    val primaryState: MutableState<*>,
    val secondaryState: MutableState<*>,
    val index: Int,
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        when (index) {
            0 -> {
                TextButton(
                    onClick = remember { StateAction(primaryState, 18) },
                    enabled = !(secondaryState.value as Boolean),
                    content = ActionLabelContent.PrimaryLabel,
                )
            }
            1 -> {
                TextButton(
                    onClick = remember { StatePairAction(primaryState, secondaryState, 6) },
                    content = DecryptLabelContent.SecondaryLabel,
                )
            }
            2 -> {
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Text(
                        text = stringResource(R.string.key_detail_refresh_sigs_body)
                    )
                    // Here primaryState holds the KeyDetailUiState and secondaryState holds the
                    // typed String. The field appears only while isLoading is true, and its text
                    // is masked by PasswordVisualTransformation.
                    if ((primaryState.value as KeyDetailUiState).isLoading) {
                        OutlinedTextField(
                            value = secondaryState.value as String,
                            onValueChange = remember { StateSetterLambda(secondaryState, 29) },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !(primaryState.value as KeyDetailUiState).refreshSigsInFlight,
                            label = KeyDetailLabels.RefreshSigsFieldLabel,
                            visualTransformation = PasswordVisualTransformation(),
                            singleLine = true,
                        )
                    }
                    // When refreshSigsError is null, nothing is drawn below the body. A non-null
                    // message appears in small error-coloured text.
                    val err = (primaryState.value as KeyDetailUiState).refreshSigsError
                    if (err != null) {
                        Text(
                            text = err,
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
            3 -> {
                Column {
                    Text(
                        text = stringResource(R.string.key_detail_recovery_body)
                    )
                    Spacer(Modifier.height(12.dp))
                    OutlinedTextField(
                        value = primaryState.value as String,
                        onValueChange = remember { StateSetter(primaryState, 1) },
                        label = KeyDetailLabels.RecoveryFieldLabel,
                        visualTransformation = PasswordVisualTransformation(),
                        singleLine = true,
                    )
                    val error = (secondaryState.value as KeyDetailUiState).recoveryError
                    if (error != null) {
                        // The 8dp spacer sits inside the null check, so the gap under the field
                        // appears only together with the error text.
                        Spacer(Modifier.height(8.dp))
                        Text(
                            text = error,
                            color = MaterialTheme.colorScheme.error
                        )
                    }
                }
            }
            else -> {
                TextButton(
                    onClick = remember { PromptAction(primaryState, 6) },
                    enabled = secondaryState.value as Boolean,
                    colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
                    content = PromptLabelContent.DestructiveLabel,
                )
            }
        }
    }
}
