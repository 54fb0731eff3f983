/*
 * Renders a key-selection dialog for ProviderObleZaActivity, optionally wrapped in AppTheme. The
 * dialog loads candidate keys asynchronously from KeyManager.pickerKeys using the search, SSH,
 * op-mode and user-id filters. It shows a hint line, one KeyListItem per key, an empty-list
 * message and, outside op and SSH modes, a no-key option. Each choice ends the activity through
 * finishWithKey; dismissing the dialog just finishes it.
 */
package app.keys2

import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ProviderObleZaActivity
import app.keys3.KeyManager
import pickerui.KeyListItem
import pickerui.NoKeyOption
import theme.AppTheme

/**
 * Key picker dialog for the provider activity.
 */
internal class ProviderObleZaContent(
    private val kind: Int, // 0 = dialog, 1 = dialog inside the app theme
    private val keyRepository: KeyManager,
    private val searchQuery: String?,
    private val isSsh: Boolean,
    private val isOpMode: Boolean,
    private val userId: String?,
    private val activity: ProviderObleZaActivity,
    private val keyLabel: String?,
    private val email: String?,
    private val intent: Intent,
    private val keyId: Long,
    private val cacheKey: String?
) {
    @Composable
    fun Content() {
        // A kind other than 0 or 1 renders nothing.
        when (kind) {
            0 -> {
                PickerDialog()
            }
            1 -> {
                AppTheme {
                    PickerDialog()
                }
            }
        }
    }

    @Composable
    private fun PickerDialog() {
        // keys stays null until pickerKeys returns, so while loading, the body shows no rows, no
        // empty message and no no-key option.
        val keys = produceState<List<PGPKeyEntity>?>(null) {
            value = keyRepository.pickerKeys(searchQuery, isSsh, isOpMode, userId)
        }
        // There is no confirm action, because tapping a row finishes the activity.
        AlertDialog(
            onDismissRequest = { activity.finish() },
            confirmButton = {},
            dismissButton = { CancelButton(activity) },
            title = { PickerTitle(isSsh) },
            text = { ProviderObleZaBody(keys) }
        )
    }

    @Composable
    private fun ProviderObleZaBody(keys: State<List<PGPKeyEntity>?>) {
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
            // The SSH confirmation line appears only when a search query was given; it uses an
            // empty label if keyLabel is null.
            if (isSsh && searchQuery != null) {
                Text(
                    stringResource(R.string.ssh_obleza_confirm, keyLabel ?: ""),
                    modifier = Modifier.padding(bottom = 12.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            if (!isSsh && !email.isNullOrEmpty()) {
                Text(
                    stringResource(R.string.provider_obleza_for_format, email),
                    modifier = Modifier.padding(bottom = 12.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            keys.value?.forEach { entity ->
                val selectedKeyId = if (keyId != 0L) {
                    runCatching { java.lang.Long.parseUnsignedLong(entity.longKeyId, 16) }
                        .getOrNull() == keyId
                } else {
                    false
                }
                // In op mode the marker follows the highlighted key. Otherwise it marks keys whose
                // email matches userId, ignoring case, and a null userId is compared as an empty
                // string.
                val hasDecryptionKey = if (isOpMode) {
                    selectedKeyId
                } else {
                    entity.userEmail.equals(userId.orEmpty(), ignoreCase = true)
                }
                KeyListItem(
                    entry = entity,
                    hasDecryptionKey = hasDecryptionKey,
                    isActive = selectedKeyId,
                    onClick = { activity.finishWithKey(entity, intent, cacheKey, isSsh, isOpMode) }
                )
            }

            val entries = keys.value
            if (entries != null && entries.isEmpty()) {
                Text(
                    stringResource(
                        if (isSsh) R.string.ssh_obleza_empty else R.string.provider_obleza_empty
                    ),
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            if (keys.value?.isNotEmpty() == true) {
                HorizontalDivider(Modifier.padding(vertical = 8.dp))
            }

            // The no-key row is offered only for plain requests (neither SSH nor op mode), only
            // after loading, and it finishes with key id 0.
            if (keys.value != null && !isOpMode && !isSsh) {
                NoKeyOption(
                    onClick = { activity.finishWithKey(0L, intent) }
                )
            }
        }
    }
}
