/*
 * Renders two Compose bodies: a scrollable publish sheet that lists key servers with per-server
 * selection, status, result and timestamp and offers a publish button, and a screen that steps
 * through card key generation states. All state comes in as MutableState and SnapshotStateMap
 * parameters held by the caller; these bodies read them to draw and change them only through the
 * lambdas they hand to child composables. Real work starts only from clicks: publishSelected for
 * the sheet and startCardKeygen for the card flow, both given the caller's CoroutineScope.
 */
package app.publish

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.Nfc
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.card.AwaitingCard
import app.card.CardKeygenState
import app.card.Failed
import app.card.Form
import app.card.Generated
import app.card.Saving
import app.card.startCardKeygen
import app.card.ui.CardError
import app.card.ui.CardKeyCreated
import app.card.ui.CardKeygenForm
import app.card.ui.CardStatus
import app.keyring3.KeyStatus
import app.keyring3.KeyringManager
import app.keyring3.NeedsRepair
import app.keyring3.Ready
import app.keyserver.KeyServer
import app.keyserver.KeyServerClient
import app.keyserver.KeyResult
import app.pgp.ui.ButtonContent
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.CoroutineScope

/**
 * Every per-server map is keyed by KeyServer.id. A missing entry falls back to a default: the
 * status shows as Idle, the checkbox as checked, and the result and timestamp as null.
 */
@Composable
@Suppress("LongParameterList", "LongMethod")
internal fun ColumnScope.SheetBody(
    statuses: SnapshotStateMap<String, PublishState>,
    scope: CoroutineScope,
    keyring: KeyringManager,
    fingerprint: String,
    onDismiss: () -> Unit,
    isUpdate: MutableState<Boolean>,
    primaryKey: MutableState<PGPKeyEntity?>,
    entries: MutableState<List<KeyServer>>,
    selections: SnapshotStateMap<String, Boolean>,
    results: SnapshotStateMap<String, KeyResult>,
    timestamps: SnapshotStateMap<String, Long>,
    publishedKeys: MutableState<List<String>>,
    keyStatus: MutableState<KeyStatus>,
    client: KeyServerClient,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp)
            .padding(bottom = 32.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                Icons.Filled.CloudUpload,
                contentDescription = null,
                modifier = Modifier.size(36.dp),
                tint = Color(0xFF8B5CF6)
            )
            Spacer(Modifier.width(12.dp))
            Text(
                stringResource(if (isUpdate.value) R.string.publish_title_update else R.string.publish_title),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.headlineSmall
            )
        }
        Text(
            stringResource(R.string.publish_subtitle),
            modifier = Modifier.padding(bottom = 16.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        // This is null until primaryKey holds an entity. With a null algorithm no row is marked
        // incompatible and the displayed algorithm name is empty.
        val algorithm = primaryKey.value?.algorithm
        // For example, an algorithm with ordinal 1 on an entry whose acceptsAllKeyTypes is false
        // gives incompatible = true. Ordinal 2, or acceptsAllKeyTypes = true, gives false.
        entries.value.forEachIndexed { index, entry ->
            val id = entry.id
            // An id absent from selections is drawn as checked. The toggle lambda then writes an
            // explicit value for that id.
            val checked = selections[id] ?: true
            // Algorithms at ordinal 0, 2 and 4 are accepted by every server
            val incompatible = algorithm != null && !entry.acceptsAllKeyTypes &&
                algorithm.ordinal != 0 && algorithm.ordinal != 2 && algorithm.ordinal != 4
            val algorithmName = algorithm?.displayName ?: ""
            ButtonContent(
                entry,
                checked,
                { selections[entry.id] = it },
                incompatible,
                algorithmName,
                statuses[id] ?: Idle,
                results[id],
                publishedKeys.value,
                timestamps[id]
            )
            // Dividers go only between rows, so none follows the last row. An empty list draws no
            // rows and no dividers.
            if (index != entries.value.lastIndex) HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
        }
        Spacer(Modifier.padding(vertical = 8.dp))
        // The repair notice appears only while keyStatus holds a NeedsRepair value.
        val repair = keyStatus.value as? NeedsRepair
        if (repair != null) {
            // If flagged is empty, the format string receives "-" in place of an empty name list,
            // alongside repair.shown.
            val names = repair.flagged.joinToString(", ")
            Text(
                stringResource(R.string.publish_primary_repair_format, names.ifEmpty { "-" }, repair.shown),
                modifier = Modifier.padding(bottom = 8.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // Only ids whose selections value is exactly true count here. An id with no map entry does
        // not enable the button.
        val anySelected = entries.value.any { selections[it.id] == true }
        // This scans every status in the map, including ids that are not in the current entries
        // list.
        val anyPublishing = statuses.values.any { it is Publishing }
        // The Ready value is passed straight into publishSelected. Any other KeyStatus leaves it
        // null, and the button stays disabled.
        val ready = keyStatus.value as? Ready
        // Publishing needs a selection, no upload in flight and a ready key
        Button(
            onClick = {
                publishSelected(
                    ready, entries, selections, statuses, scope, client, keyring, fingerprint, timestamps, results
                )
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = anySelected && !anyPublishing && ready != null
        ) {
            // The button label follows the same isUpdate choice as the header title.
            Text(stringResource(if (isUpdate.value) R.string.publish_title_update else R.string.publish_title))
        }
        TextButton(
            onClick = onDismiss,
            modifier = Modifier.fillMaxWidth()
        ) { Text(stringResource(android.R.string.cancel)) }
    }
}

/**
 * Shows one view per CardKeygenState inside scaffold padding. Form fields write back into their
 * MutableState holders, and the submit action calls startCardKeygen with those same holders and
 * keygenState, which the called function receives so it can move the flow to another state. From
 * Generated, the continue action sets keygenState back to Form.
 */
@Composable
@Suppress("LongParameterList", "LongMethod")
internal fun PaddedBody(
    padding: PaddingValues,
    keygenState: MutableState<CardKeygenState>,
    onRetry: () -> Unit,
    activity: MainActivity,
    cardConnection: Any,
    scope: CoroutineScope,
    keyring: KeyringManager,
    context: Context,
    fingerprint: String,
    keyLabel: String,
    name: MutableState<String>,
    email: MutableState<String>,
    pin: MutableState<String>,
    adminPin: MutableState<String>,
    saveBackup: MutableState<Boolean>,
) {
    // The caller's padding is applied first, then the horizontal inset, so the scroll area sits
    // inside both.
    Column(
        Modifier
            .fillMaxSize()
            .padding(padding)
            .padding(horizontal = 24.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(16.dp))
        // Binding state here lets the Failed and Generated branches read their fields through
        // smart casts.
        when (val state = keygenState.value) {
            is AwaitingCard -> CardStatus(Icons.Filled.Nfc, stringResource(R.string.card_keygen_tap_prompt))
            is Saving -> CardStatus(Icons.Filled.Save, stringResource(R.string.card_keygen_saving))
            is Failed -> CardError(state.title, state.message, onRetry)
            is Generated -> CardKeyCreated(state.fingerprint, { keygenState.value = Form })
            is Form -> CardKeygenForm(
                name.value,
                { name.value = it },
                email.value,
                { email.value = it },
                pin.value,
                { pin.value = it },
                adminPin.value,
                { adminPin.value = it },
                saveBackup.value,
                { saveBackup.value = it },
                {
                    // The MutableState objects are passed rather than their values, so
                    // startCardKeygen reads whatever the fields hold at the moment of the click.
                    startCardKeygen(
                        keygenState, activity, cardConnection, keyLabel, name, email, pin, adminPin,
                        scope, keyring, context, fingerprint
                    )
                }
            )
        }
        Spacer(Modifier.height(24.dp))
    }
}
