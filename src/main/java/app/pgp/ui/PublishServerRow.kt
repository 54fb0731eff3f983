package app.pgp.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.keyserver.Failed
import app.keyserver.KeyResult
import app.keyserver.KeyServer
import app.keyserver.Ok
import app.keyserver.Rejected
import app.publish.PublishState
import app.publish.Publishing
import com.zaldavia.android.R
import java.text.DateFormat
import java.util.Date

// The publish sheet's server row (app/publish/PublishSheetContent.kt SheetBody), which the first
// commit names but lacks (its older shape is PublishedKeyCard of app/pairing2/ComposeSheetsKt.kt).

/**
 * One keyserver of the publish sheet: a checkbox row with the server's name and last upload, a
 * warning when the server may not take the key's algorithm, and the answer of the last publish.
 */
@Composable
fun ButtonContent(
    entry: KeyServer,
    checked: Boolean,
    onChecked: (Boolean) -> Unit,
    incompatible: Boolean,
    algorithmName: String,
    status: PublishState,
    result: KeyResult?,
    publishedKeys: List<String>,
    timestamp: Long?,
) {
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Row(
            Modifier.fillMaxWidth().toggleable(value = checked, role = Role.Checkbox, onValueChange = onChecked),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(checked = checked, onCheckedChange = null)
            Column(Modifier.weight(1f).padding(start = 4.dp)) {
                Text(entry.label, style = MaterialTheme.typography.bodyLarge)
                if (timestamp != null) {
                    Text(
                        stringResource(R.string.publish_last_uploaded_format, DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(timestamp))),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            if (status is Publishing) CircularProgressIndicator(Modifier.size(20.dp))
        }
        if (incompatible && result == null) {
            RowMessage(stringResource(R.string.publish_may_not_accept_format, algorithmName), MaterialTheme.colorScheme.onSurfaceVariant)
        }
        when (result) {
            is Ok -> RowMessage(
                if (result.pendingEmails.isEmpty()) stringResource(R.string.publish_ok)
                else stringResource(R.string.publish_ok_pending, result.pendingEmails.joinToString()),
                Color(0xFF22C55E),
            )
            is Rejected -> RowMessage(stringResource(R.string.publish_rejected_key_type_format, publishedKeys.joinToString()), MaterialTheme.colorScheme.error)
            is Failed -> RowMessage(stringResource(R.string.publish_failed_format, result.message), MaterialTheme.colorScheme.error)
            null -> {}
        }
    }
}

@Composable
private fun RowMessage(message: String, color: Color) {
    Text(message, Modifier.padding(start = 48.dp), style = MaterialTheme.typography.bodySmall, color = color)
}
