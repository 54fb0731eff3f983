/*
 * Produces dropdown content that lists the recipient or signing keys from the settings state and
 * sends a tap to the matching selector.
 */
package app.applock

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * The list is read from uiState.value inside the composable, so the menu recomposes when it
 * changes. There is one item per key, labelled by e-mail, so two keys with one address give two
 * identical rows.
 */
internal fun recipientKeyMenuItems(
    uiState: State<SettingsUiState>,
    viewModel: SettingsViewModel,
    expanded: MutableState<Boolean>,
): @Composable ColumnScope.() -> Unit = {
    for (entity in uiState.value.recipientKeys) {
        DropdownMenuItem(
            text = { Text(entity.userEmail) },
            onClick = { selectDefaultRecipient(viewModel, entity, expanded) },
        )
    }
}

internal fun signingKeyMenuItems(
    uiState: State<SettingsUiState>,
    viewModel: SettingsViewModel,
    expanded: MutableState<Boolean>,
): @Composable ColumnScope.() -> Unit = {
    for (entity in uiState.value.signingKeys) {
        DropdownMenuItem(
            text = { Text(entity.userEmail) },
            onClick = { selectSigningKey(viewModel, entity, expanded) },
        )
    }
}
