/*
 * Builds Compose rows for a key-detail screen: an attachment entry with a preview or a type icon
 * and save and share buttons, a column of message action buttons, and a list of fallback keys with
 * a strict-mode switch, per-key toggles and reorder arrows. None of these composables holds state
 * of its own. All data comes in as parameters, and each user action goes out through a callback or
 * a MessageViewModel call, so the caller must recompose with new values to show a change.
 */
package app.keylookup

import android.graphics.Bitmap
import android.text.format.Formatter
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.InsertDriveFile
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.keydetail.FallbackKeyChoice
import app.message.MessageUiState
import app.message.MessageViewModel
import com.zaldavia.android.R

/**
 * A non-null preview takes priority and is cropped to a 44dp square. Only when the preview is null
 * does isImage decide which 36dp placeholder icon is shown.
 */
@Composable
fun AttachmentRow(
    preview: Bitmap?,
    isImage: Boolean,
    onSave: () -> Unit,
    onShare: () -> Unit,
    attachment: Attachment,
) {
    Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        if (preview != null) {
            Image(
                bitmap = preview.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.size(44.dp),
                contentScale = ContentScale.Crop,
            )
        } else {
            Icon(
                imageVector = if (isImage) Icons.Filled.Image else Icons.Filled.InsertDriveFile,
                contentDescription = null,
                modifier = Modifier.size(36.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column whatever width the image and the two trailing buttons
        // leave over, so long names are cut to one line instead of pushing the buttons out of the
        // row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                attachment.name,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
            // Formatter turns the raw byte count into a short, locale-aware size string using the
            // current context, so a value such as 2048 is shown with a unit rather than as plain
            // bytes.
            val size = Formatter.formatShortFileSize(LocalContext.current, attachment.size)
            // The second line joins the MIME type and the formatted size with a middle dot.
            Text(
                attachment.mimeType + " \u00b7 " + size,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        IconButton(onClick = onSave) {
            Icon(Icons.Filled.Save, contentDescription = null)
        }
        IconButton(onClick = onShare) {
            Icon(Icons.Filled.Share, contentDescription = null)
        }
    }
}

/**
 * Shows a primary submit button, an optional secondary button that copies the output, and a reset
 * icon button, stacked and centred. All three forward straight to the view model.
 */
@Composable
fun MessageActionButtons(
    state: MessageUiState,
    viewModel: MessageViewModel,
    showSecondary: Boolean,
    primaryLabel: String,
    secondaryLabel: String,
) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // Submit is enabled only while the input is non-empty and no work is in progress. The
        // current state object is passed along to submit.
        Button(
            onClick = { viewModel.submit(state) },
            enabled = state.input.length > 0 && !state.isBusy,
        ) {
            Text(primaryLabel)
        }
        // The secondary copy button is left out of the layout entirely, not just disabled, when
        // showSecondary is false.
        if (showSecondary) {
            Button(onClick = { viewModel.copyOutput() }) {
                Text(secondaryLabel)
            }
        }
        // Reset has no enabled condition, so it stays clickable even while the state is busy.
        Button(onClick = { viewModel.reset() }) {
            Icon(Icons.Filled.Refresh, contentDescription = null)
        }
    }
}

/**
 * onMove receives the item and a direction: -1 moves it up and +1 moves it down. onToggle receives
 * the item whose switch row was tapped.
 */
@Composable
fun FallbackKeysSection(
    fallbacks: List<FallbackKeyChoice>,
    strict: Boolean,
    onStrictChange: (Boolean) -> Unit,
    onToggle: (FallbackKeyChoice) -> Unit,
    onMove: (FallbackKeyChoice, Int) -> Unit,
) {
    Text(
        stringResource(R.string.key_detail_fallbacks_explainer),
        modifier = Modifier.padding(bottom = 8.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    // With an empty list, only the explainer and the "none" text appear. The strict switch is
    // hidden, and the loop below draws nothing.
    if (fallbacks.isEmpty()) {
        Text(
            stringResource(R.string.key_detail_fallbacks_none),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    } else {
        // The whole row carries the toggleable modifier with Role.Switch, so a tap anywhere on it
        // reports the new strict value. The Switch inside has no handler of its own and only shows
        // the state, which keeps a tap from being handled twice.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .toggleable(value = strict, enabled = true, role = Role.Switch, onValueChange = onStrictChange)
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    stringResource(R.string.key_detail_fallbacks_strict_title),
                    style = MaterialTheme.typography.bodyMedium,
                )
                Text(
                    stringResource(R.string.key_detail_fallbacks_strict_subtitle),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Switch(
                checked = strict,
                onCheckedChange = null,
                modifier = Modifier.minimumInteractiveComponentSize(),
            )
        }
    }
    // Counted once before the loop so that every row can limit its down arrow against the same
    // total.
    val enabledCount = fallbacks.count { it.enabled }
    fallbacks.forEachIndexed { index, item ->
        val key = item.key
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .toggleable(
                    value = item.enabled,
                    enabled = true,
                    role = Role.Switch,
                    onValueChange = { onToggle(item) },
                )
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Switch(
                checked = item.enabled,
                onCheckedChange = null,
                modifier = Modifier.minimumInteractiveComponentSize(),
            )
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                // Show the user name, else the e-mail, else the short fingerprint
                var title = key.userName
                // Example: a key with a blank name and email "a@x" gets the title "a@x". If both
                // are blank, the short fingerprint is used.
                if (title.isBlank()) {
                    title = key.userEmail
                    if (title.isBlank()) {
                        title = key.shortFingerprint
                    }
                }
                Text(title, style = MaterialTheme.typography.bodyMedium)
                // The email is added before the fingerprint only when it is non-blank and differs
                // from the name. With name "Ann" and email "Ann", the subtitle is the fingerprint
                // alone.
                val subtitle =
                    if (!key.userEmail.isBlank() && key.userEmail != key.userName) {
                        key.userEmail + " \u00b7 " + key.shortFingerprint
                    } else {
                        key.shortFingerprint
                    }
                Text(
                    subtitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
                )
            }
            // Reorder arrows appear only on enabled items. index is the item's position in the
            // whole list and is compared with enabledCount. With three enabled keys, the item at
            // index 0 has its up arrow disabled, and the item at index 2 has its down arrow
            // disabled because 2 < 2 is false.
            if (item.enabled) {
                IconButton(onClick = { onMove(item, -1) }, enabled = index > 0) {
                    Icon(Icons.Filled.KeyboardArrowUp, contentDescription = null)
                }
                IconButton(onClick = { onMove(item, 1) }, enabled = index < enabledCount - 1) {
                    Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null)
                }
            }
        }
    }
}
