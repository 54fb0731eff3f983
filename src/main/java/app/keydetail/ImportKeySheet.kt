/*
 * Shows a modal bottom sheet for pasting armored key text and importing it. The sheet keeps no
 * state of its own: the text comes from the keyring state, each edit goes to the view model and
 * comes back through that state, and the button sends the current state text to importArmoredKey.
 */
package app.keydetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity

/**
 * The keyring's import sheet for pasted armored text: the text goes to
 * [KeyGenViewModel.importArmoredKey], which closes the sheet and reports the outcome in the
 * keyring state. (The fuller sheet with every import method, ImportContent, waits on the list.)
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImportKeySheet(state: KeyringUiState, viewModel: KeyGenViewModel, onImported: (PGPKeyEntity) -> Unit) {
    // A swipe down or a tap outside only calls hideImportDialog; the sheet stays composed until
    // its caller stops calling ImportKeySheet.
    ModalBottomSheet(onDismissRequest = { viewModel.hideImportDialog() }) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The field shows state.importArmoredText, so a typed character appears only once
            // setImportText has updated that state; the field is at least 140dp tall and shows up
            // to 12 lines.
            TextField(
                value = state.importArmoredText,
                onValueChange = { viewModel.setImportText(it) },
                modifier = Modifier.fillMaxWidth().heightIn(min = 140.dp),
                label = { Text(stringResource(R.string.import_text_label)) },
                maxLines = 12,
            )
            // Disabled while isImporting is set and while the text is empty or whitespace only, so
            // a pasted "  \n" cannot start an import.
            Button(
                onClick = { viewModel.importArmoredKey(state.importArmoredText) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.isImporting && !state.importArmoredText.isBlank(),
            ) {
                Text(stringResource(R.string.import_button_import_key))
            }
        }
    }
}
