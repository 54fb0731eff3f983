package pickerui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity

/**
 * A key of the API key chooser: its user ID, in bold when it is the key the request names
 * ([hasDecryptionKey]) or the current key ([isActive]), and its fingerprint; a tap picks it.
 */
@Composable
fun KeyListItem(entry: PGPKeyEntity, hasDecryptionKey: Boolean, isActive: Boolean, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp)) {
        Text(entry.userID, fontWeight = if (hasDecryptionKey || isActive) FontWeight.Bold else null)
        Text(entry.fingerprint, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/** The chooser's "no key" choice. */
@Composable
fun NoKeyOption(onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(stringResource(R.string.provider_pick_no_keys)) }
}
