package app.keys

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity

/** The line shown in the recipient review in place of the key list (no keys, or none matching the search). */
@Composable
fun EmptyKeysMessage(text: String) {
    Text(text, modifier = Modifier.padding(vertical = 8.dp), style = MaterialTheme.typography.bodyMedium)
}

/** A notice about one requested recipient: no key found, or (with [warning]) marked "don't use". */
@Composable
fun RecipientNotice(text: String, warning: Boolean) {
    Text(
        text,
        modifier = Modifier.padding(vertical = 2.dp),
        color = if (warning) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}

/** A key of the recipient review with its tick; [matchedUserId] names the requested recipient it stands for. */
@Composable
fun SelectableKeyRow(key: PGPKeyEntity, isChecked: Boolean, matchedUserId: String?, onToggle: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(isChecked, onCheckedChange = onToggle)
        Column(Modifier.padding(start = 4.dp)) {
            Text(key.userID)
            if (matchedUserId != null) {
                Text(stringResource(R.string.provider_review_included_format, matchedUserId), style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
