/*
 * Draws one compact row with a warning icon beside a column holding the title above the key's
 * short fingerprint. Everything shown comes from the constructor values, and Content keeps no
 * state of its own.
 */
package app.decrypt2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaldavia.android.data.PGPKeyEntity
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

// Both variants draw the same row.
class KeyDetailsContent(private val title: String, private val entity: PGPKeyEntity, private val kind: Int) {
    @Composable
    fun Content() {
        // Padding is 12dp horizontally and 8dp vertically around the whole row.
        Row(Modifier.padding(12.dp, 8.dp),
                verticalAlignment = Alignment.CenterVertically,
        ) {
            // Centering the row lines this 16dp icon up with the middle of the two-line column.
            Icon(Icons.Filled.Warning,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant)
            Spacer(Modifier.width(8.dp))
            // weight(1f) lets the column take whatever width is left after the icon and 8dp
            // spacer.
            Column(modifier = Modifier.weight(1f)) {
                Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
                // A monospace font gives every fingerprint character the same width, so
                // fingerprints line up when compared.
                Text(entity.shortFingerprint, color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
