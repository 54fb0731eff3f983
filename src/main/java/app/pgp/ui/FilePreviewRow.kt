/*
 * Draws one attachment as a row: a type icon, the file name and size, and a trailing remove
 * button. The icon is an image glyph when contentType starts with "image/" and a document glyph
 * otherwise, tinted with the theme's primary colour. Tapping the button calls removeFile on the
 * passed view model with the position the caller gave this row.
 */
package app.pgp.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme
import app.pgp.ui.Attachment
import app.pgp.ui.CryptoViewModel
import app.util.formatFileSize

@Composable
fun FilePreviewRow(item: Attachment, onRemove: CryptoViewModel, position: Int): Unit {
    val icon = if (item.contentType.startsWith("image/")) Icons.Filled.Image else Icons.Filled.Description
    val color: Color = MaterialTheme.colorScheme.primary
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = color)
        Spacer(modifier = Modifier.width(10.dp))
        // Weight 1f lets the text column take all the width left between the 24 dp icon and the
        // button, and maxLines 1 keeps a long name to one line.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = item.name,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
            // A negative size shows a dash instead of a formatted value, so a size of -1 shows
            // "—", while a size of 0 still goes through formatFileSize.
            val sizeText = if (item.size >= 0L) formatFileSize(item.size) else "—"
            Text(
                text = sizeText,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The row's position, not the attachment itself, is what identifies the file in the
        // removeFile call.
        IconButton(onClick = { onRemove.removeFile(position) }) {
            Icon(imageVector = Icons.Filled.Warning, contentDescription = null)
        }
    }
}
