package app.export

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zaldavia.android.R

/**
 * The export choices for armored text of [length] characters: copy it, share it as text, or share
 * it as OpenPGP keys (application/pgp-keys). [subtitle] and [note] show only when not blank.
 */
@Composable
fun ExportDialog(
    title: String,
    subtitle: String,
    note: String,
    length: Int,
    onCopy: () -> Unit,
    onShareText: () -> Unit,
    onShareKeys: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column {
                if (subtitle.isNotBlank()) Text(subtitle)
                if (note.isNotBlank()) Text(note, color = MaterialTheme.colorScheme.onSurfaceVariant)
                Text("$length", style = MaterialTheme.typography.bodySmall)
                TextButton(onClick = onShareKeys) { Text(stringResource(R.string.keys_menu_export)) }
            }
        },
        confirmButton = {
            TextButton(onClick = onCopy) { Text(stringResource(R.string.common_button_copy)) }
            TextButton(onClick = onShareText) { Text(stringResource(R.string.common_button_share)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_button_close)) }
        },
    )
}
