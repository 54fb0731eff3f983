package app.keydetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.pgp.KeyAlgorithm
import app.pgp.KeyCapabilities
import com.zaldavia.android.R

/*
 * Pieces of the add-user-ID and add-subkey sheets the first commit lacks (written from their
 * callers in AddUserIdSheetContent.kt and AddSubkeySheetContent.kt).
 */

/**
 * The key's user IDs ([userIds], then [extraUserIds]) with, while [enabled], each one's actions
 * (make primary, revoke, remove; delete when given), the contacts action when given (for any key)
 * and the add-user-ID action.
 */
@Composable
internal fun UserIdsSection(
    userIds: List<KeyUserIdInfo>,
    enabled: Boolean,
    onSetPrimary: (String) -> Unit,
    onRevoke: (String) -> Unit,
    onDelete: ((String) -> Unit)?,
    onAddUserId: () -> Unit,
    onEdit: (String) -> Unit,
    extraUserIds: List<KeyUserIdInfo>,
    onRemove: (String) -> Unit,
    onContacts: ((String) -> Unit)?,
) {
    Column(Modifier.fillMaxWidth()) {
        for (userId in userIds + extraUserIds) {
            Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(userId.name.ifEmpty { userId.email }, fontWeight = FontWeight.Medium)
                    if (userId.isPrimary) Text(stringResource(R.string.key_detail_userids_primary), style = MaterialTheme.typography.labelSmall)
                    if (userId.isRevoked) Text(stringResource(R.string.key_detail_revoked_badge), style = MaterialTheme.typography.labelSmall)
                }
                if (userId.name.isNotEmpty() && userId.email.isNotEmpty()) Text(userId.email, style = MaterialTheme.typography.bodySmall)
                // The contacts action opens the device contacts that match this user ID's address.
                if (onContacts != null && userId.email.isNotEmpty()) TextButton(onClick = { onContacts(userId.email) }) { Text(stringResource(R.string.contacts_screen_title)) }
                if (enabled && !userId.isRevoked) {
                    Row {
                        if (!userId.isPrimary) TextButton(onClick = { onSetPrimary(userId.raw) }) { Text(stringResource(R.string.key_detail_userids_make_primary)) }
                        TextButton(onClick = { onRevoke(userId.raw) }) { Text(stringResource(R.string.key_detail_userids_revoke)) }
                        if (!userId.isPrimary) TextButton(onClick = { onRemove(userId.raw) }) { Text(stringResource(R.string.key_detail_userids_remove)) }
                        if (onDelete != null) TextButton(onClick = { onDelete(userId.raw) }) { Text(stringResource(R.string.key_detail_userid_delete_action)) }
                    }
                }
            }
        }
        TextButton(onClick = onAddUserId, enabled = enabled) { Text(stringResource(R.string.key_detail_userids_add_action)) }
    }
}

/** The add-subkey sheet's algorithm chips ([choices]) for a subkey that gets [capabilities]. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun SubkeyAlgorithmPicker(
    choices: List<KeyAlgorithm>,
    selected: KeyAlgorithm?,
    capabilities: KeyCapabilities,
    onSelect: (KeyAlgorithm) -> Unit,
    enabled: Boolean,
) {
    Text(stringResource(R.string.key_detail_add_subkey_type_label), style = MaterialTheme.typography.labelLarge)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (algorithm in choices) {
            FilterChip(selected = algorithm == selected, onClick = { onSelect(algorithm) }, label = { Text(algorithm.displayName) }, enabled = enabled)
        }
    }
    // The new subkey's capabilities: S sign, E encrypt, A authenticate.
    val letters = (if (capabilities.canSign) "S" else "") + (if (capabilities.canEncrypt) "E" else "") + (if (capabilities.canAuthenticate) "A" else "")
    Text(stringResource(R.string.key_detail_detail_usage) + ": " + letters, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
}

/** The add-subkey sheet's expiry presets and custom-date chip (the expiry sheet's ExpiryPresetSelector). */
@Composable
internal fun SubkeyAddExpirySection(selected: ExpiryPreset?, customSelected: Boolean, onSelect: (ExpiryPreset) -> Unit, onCustom: () -> Unit) =
    ExpiryPresetSelector(selected, customSelected, onSelect, onCustom)
