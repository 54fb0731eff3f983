/*
 * Lays out encrypt-screen controls: a column of buttons bound to EncryptUiState and the view
 * model, and a set of filter chips for picking a key usage. The main button fires the caller's
 * onAction, while the other buttons call clearing methods on the view model directly. The chips
 * report a pick through onPick, and a chip shows as selected when it equals the usage passed in.
 */
package app.pgp.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material3.Text
import app.keydetail.KeyOptions
import app.pgp.PgpDefaults
import app.pgp.KeyAlgorithm
import app.pgp.KeyUsage

/** Encrypt action panel: action button, an optional secondary button and a clear button. */
@Composable
fun ActionPanel(
    state: EncryptUiState,
    onAction: () -> Unit,
    showSecondary: Boolean,
    viewModel: CryptoViewModel,
    label: String,
    hint: String,
) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The button is disabled while the input text is empty or while a run is in progress, so a
        // tap cannot start the action then.
        Button(
            onClick = onAction,
            enabled = state.inputText.isNotEmpty() && !state.isProcessing,
        ) {
            Text(label)
        }
        if (showSecondary) {
            // The secondary button clears the decrypt text, unlike the icon button below, which
            // clears the encrypt text.
            Button(onClick = { viewModel.clearDecryptText() }) {
                Text(hint)
            }
        }
        Button(onClick = { viewModel.clearEncryptText() }) {
            Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
        }
    }
}

/** Chip choices, one per option; the chip equal to [usage] is selected. */
@Composable
fun SubkeyOptionChoices(
    options: List<KeyUsage>,
    usage: KeyUsage?,
    defaults: PgpDefaults,
    algorithm: KeyAlgorithm?,
    onPick: (KeyUsage) -> Unit,
    enabled: Boolean,
): Unit {
    // The chips come from the list that KeyOptions.usagesIn returns for options, not from options
    // as given, and a null usage leaves every chip unselected.
    val usages: List<KeyUsage> = KeyOptions.usagesIn(options)
    for (choice in usages) {
        val selected: Boolean = choice == usage
        FilterChip(
            selected = selected,
            onClick = { onPick(choice) },
            label = { Text(choice.toString()) },
            enabled = enabled,
        )
    }
}
