/*
 * Lays out the body of an expiry confirmation: the current and new expiry, then what the change
 * covers, then a closing note in smaller secondary text.
 */
package app.keydetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R

@Composable
fun ExpiryConfirmContent(
    userIdCount: Int,
    subkeyCount: Int,
    currentExpiry: String,
    newExpiry: String,
    subkeyName: String?
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.key_detail_expiry_confirm_current, currentExpiry))
        Text(stringResource(R.string.key_detail_expiry_confirm_new, newExpiry))
        // A non-null subkeyName narrows the summary to that one subkey, and the user ID and subkey
        // counts are then not shown at all.
        if (subkeyName != null) {
            Text(stringResource(R.string.key_detail_expiry_confirm_subkey_only, subkeyName))
        } else {
            // The count goes in twice, once to pick the plural form and once as the format
            // argument, so a count of 1 and a count of 3 can read differently.
            Text(
                pluralStringResource(
                    R.plurals.key_detail_expiry_confirm_user_ids,
                    userIdCount,
                    userIdCount
                )
            )
            // A zero or negative subkeyCount drops this line, so with a null subkeyName,
            // userIdCount 2 and subkeyCount 0 the column holds four texts.
            if (subkeyCount > 0) {
                Text(
                    pluralStringResource(
                        R.plurals.key_detail_expiry_confirm_subkeys,
                        subkeyCount,
                        subkeyCount
                    )
                )
            }
        }
        Text(
            stringResource(R.string.key_detail_expiry_confirm_publish),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
