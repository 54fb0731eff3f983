/*
 * Shows a confirmation dialog before a key pair is deleted. The body names the key, then gives the
 * date of the last backup or says there was none. Its backup button only calls onBackup and leaves
 * the dialog open. Confirming calls onConfirm with true and then onDismiss, so the caller's delete
 * starts before the dialog is told to close. Cancel and outside taps only dismiss it.
 */
package app.backup

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zaldavia.android.R
import java.text.DateFormat
import java.util.Date

/**
 * Confirms moving the key pair [userName] ([shortFingerprint]) to the recycle bin, saying when it
 * was last backed up and offering a backup first ([onBackup]); confirming deletes the secret part
 * with the public one.
 */
@Composable
fun DeleteKeyDialog(
    userName: String,
    shortFingerprint: String,
    lastBackedUpAt: Long?,
    onConfirm: (Boolean) -> Unit,
    onBackup: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.key_delete_sheet_title)) },
        text = {
            Column {
                Text(stringResource(R.string.keyring_delete_dialog_body_format, userName, shortFingerprint, 14))
                Text(
                    if (lastBackedUpAt != null) {
                        // Date reads lastBackedUpAt as epoch milliseconds, and it is shown as a
                        // date only, without the time of day, in the default locale's date style.
                        stringResource(R.string.key_delete_backed_up_on, DateFormat.getDateInstance().format(Date(lastBackedUpAt)))
                    } else {
                        stringResource(R.string.key_delete_never_backed_up)
                    },
                )
                TextButton(onClick = onBackup) { Text(stringResource(R.string.key_delete_backup_button)) }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                onConfirm(true)
                onDismiss()
            }) { Text(stringResource(R.string.key_delete_confirm_button)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_button_cancel)) }
        },
    )
}
