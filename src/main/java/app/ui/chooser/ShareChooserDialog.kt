/*
 * Shows the options as tappable lines inside an alert dialog that has only a cancel button.
 * Tapping any line calls onPicked, and Cancel or dismissing the dialog calls onDismiss.
 */
package app.ui.chooser

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R

/** A list of [options] to pick from before an action runs: a pick runs [onPicked], dismissing [onDismiss]. */
@Composable
fun ShareChooserDialog(options: List<Any>, onPicked: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
        text = {
            Column {
                // Each line shows option.toString() and runs the same onPicked, which takes no
                // argument, so every line leads to the same call. An empty list leaves only
                // Cancel.
                options.forEach { option ->
                    Text(option.toString(), Modifier.fillMaxWidth().clickable(onClick = onPicked).padding(vertical = 12.dp))
                }
            }
        },
    )
}
