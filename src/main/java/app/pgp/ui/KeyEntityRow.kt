/*
 * Draws one compact row for a PGP key: a small key icon beside a text column that holds the title,
 * an optional e-mail line and the short fingerprint in monospace.
 */
package app.pgp.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Key
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaldavia.android.data.PGPKeyEntity

@Composable
fun KeyEntityRow(title: String, keyEntity: PGPKeyEntity) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has a null content description, so it is treated as decorative and screen
        // readers read only the text column.
        Icon(
            imageVector = Icons.Filled.Key,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.width(8.dp))
        // Weight 1f gives the text column the width left over after the 16 dp icon and the 8 dp
        // spacer.
        Column(Modifier.weight(1f)) {
            Text(title, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium)
            // The e-mail line is shown only when the key has both a user name and an e-mail.
            if (keyEntity.userName.isNotBlank() && keyEntity.userEmail.isNotBlank()) {
                Text(
                    keyEntity.userEmail,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The fingerprint line is always drawn, even when the name and e-mail are blank, so
            // every row shows at least the title and the fingerprint.
            Text(
                keyEntity.shortFingerprint,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontFamily = FontFamily.Monospace,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
