/*
 * Builds two composable content lambdas: one draws the card key generation screen according to the
 * current CardKeygenState, and the other draws a sheet for publishing a key to key servers.
 * Neither lambda holds its own data apart from scroll state and remembered actions. Every field,
 * selection, status and result lives in MutableState or SnapshotStateMap objects owned by the
 * caller, so a write from any callback recomposes the content that reads it. In the publish sheet,
 * each per-server map is looked up by the server's url. The same maps are handed to PublishAction,
 * which shares them with the rows that display them.
 */
package app.card.ui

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
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.card.components.CardKeygenError
import app.card.components.CardKeygenForm
import app.card.components.CardKeygenResult
import app.card.components.CardStatusMessage
import app.icons.publishIcon
import app.keys3.KeyManager
import app.keys.KeyStatus
import app.keys.PrimaryNeedsRepair
import app.keys.PublishableKey
import app.keyserver.KeyServer
import app.keyserver.KeyServerClient
import app.keyserver.PublishResult
import app.publish.PublishAction
import app.publish.PublishIdle
import app.publish.PublishStatus
import app.publish.Publishing
import app.widgets.KeyServerRow
import app.widgets.savingIcon
import app.widgets.tapCardIcon
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.CoroutineScope

/**
 * The returned lambda takes the PaddingValues given by its host and applies them before the 24dp
 * side margins. It then makes the column scroll vertically, so a tall form remains reachable on
 * small screens.
 */
fun cardKeygenContent(
    state: MutableState<CardKeygenState>,
    onDone: () -> Unit,
    activity: MainActivity,
    session: Any,
    scope: CoroutineScope,
    keyManager: KeyManager,
    context: Context,
    keyId: String,
    pin: String,
    name: MutableState<String>,
    email: MutableState<String>,
    passphrase: MutableState<String>,
    passphraseConfirm: MutableState<String>,
    createBackup: MutableState<Boolean>
): @Composable (PaddingValues) -> Unit = { padding ->
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .padding(horizontal = 24.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        // Binding the value to current lets the when branches smart-cast it, so KeygenDone and
        // KeygenFailed can read their own fields.
        when (val current = state.value) {
            is WaitingForCard -> {
                CardStatusMessage(tapCardIcon, stringResource(R.string.card_keygen_tap_prompt))
            }
            is SavingKeys -> {
                CardStatusMessage(savingIcon, stringResource(R.string.card_keygen_saving))
            }
            is KeygenDone -> {
                CardKeygenResult(current.keyInfo, current.cardInfo, onDone)
            }
            is KeygenFailed -> {
                // The retry callback only resets state to KeygenForm. Name, email, passphrases and
                // the backup flag stay in the caller's states, so the form reopens with what was
                // typed before.
                CardKeygenError(current.message, { state.value = KeygenForm })
            }
            is KeygenForm -> {
                // The form receives each field as a value plus a setter that writes back into the
                // caller's state. Its last argument is a remembered GenerateKeysAction. That
                // action is rebuilt only when activity, session, scope, keyManager, context, keyId
                // or pin changes. The state holders are passed as objects, so the action can read
                // their current contents whenever it runs.
                CardKeygenForm(
                    name.value, { name.value = it },
                    email.value, { email.value = it },
                    passphrase.value, { passphrase.value = it },
                    passphraseConfirm.value, { passphraseConfirm.value = it },
                    createBackup.value, { createBackup.value = it },
                    remember(activity, session, scope, keyManager, context, keyId, pin) {
                        GenerateKeysAction(
                            state, activity, session, pin, name, email, passphrase,
                            passphraseConfirm, scope, keyManager, context, keyId
                        )
                    }
                )
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Returns a ColumnScope extension lambda, so it must be placed inside a column-scoped host. The
 * selected, statuses, results and publishedAt maps are all looked up by server url.
 */
fun publishSheetContent(
    statuses: SnapshotStateMap<String, PublishStatus>,
    scope: CoroutineScope,
    keyManager: KeyManager,
    keyId: String,
    onDismiss: () -> Unit,
    isUpdate: MutableState<Boolean>,
    keyEntity: MutableState<PGPKeyEntity?>,
    servers: MutableState<List<KeyServer>>,
    selected: SnapshotStateMap<String, Boolean>,
    results: SnapshotStateMap<String, PublishResult>,
    publishedAt: SnapshotStateMap<String, Long>,
    userIds: MutableState<List<String>>,
    primaryStatus: MutableState<KeyStatus>,
    client: KeyServerClient
): @Composable ColumnScope.() -> Unit = {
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
                imageVector = publishIcon,
                contentDescription = null,
                modifier = Modifier.size(36.dp),
                tint = Color(0xFF8B5CF6)
            )
            Spacer(modifier = Modifier.width(12.dp))
            // The title switches between the update and first-publish wording according to
            // isUpdate, and the button label below does the same.
            Text(
                text = stringResource(
                    if (isUpdate.value) R.string.publish_title_update else R.string.publish_title
                ),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.headlineSmall
            )
        }

        Text(
            text = stringResource(R.string.publish_subtitle),
            modifier = Modifier.padding(bottom = 16.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )

        // While keyEntity is null, algorithm is null, so no row is marked unsupported and each row
        // gets an empty algorithm name.
        val algorithm = keyEntity.value?.algorithm
        // A server with no entry in selected is shown as checked. For example, with two servers
        // and an empty map, both rows start ticked until the user unticks one.
        servers.value.forEachIndexed { index, server ->
            val checked = selected[server.url] ?: true
            // Only algorithms with ordinal 0, 2 or 4 are accepted by servers without extended support
            val unsupported = algorithm != null && !server.supportsEcc &&
                algorithm.ordinal != 0 && algorithm.ordinal != 2 && algorithm.ordinal != 4
            // A server with no status yet is shown as PublishIdle. Its result and publish time are
            // passed as null when absent.
            KeyServerRow(
                server,
                checked,
                { selected[server.url] = it },
                unsupported,
                algorithm?.displayName ?: "",
                statuses[server.url] ?: PublishIdle,
                results[server.url],
                userIds.value,
                publishedAt[server.url]
            )
            // Dividers go only between rows. With three servers, indices 0 and 1 get a divider and
            // the last row does not.
            if (index != servers.value.lastIndex) {
                HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
            }
        }

        // A Spacer with no size plus 8dp vertical padding occupies 16dp of height.
        Spacer(modifier = Modifier.padding(vertical = 8.dp))

        // The repair notice appears only when primaryStatus is PrimaryNeedsRepair.
        val repair = primaryStatus.value as? PrimaryNeedsRepair
        if (repair != null) {
            // An empty userIds list joins to an empty string, which is shown as "-".
            val joined = repair.userIds.joinToString(", ")
            Text(
                text = stringResource(
                    R.string.publish_primary_repair_format,
                    if (joined.isEmpty()) "-" else joined,
                    repair.primaryUserId
                ),
                modifier = Modifier.padding(bottom = 8.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // Counts servers whose entry in selected is true; a missing entry counts as checked, as
        // in the rows above.
        val anySelected = servers.value.any { selected[it.url] ?: true }
        // This checks every value in statuses, including entries for servers that may no longer be
        // listed. While any publish is in progress, the button stays disabled.
        val anyPublishing = statuses.values.any { it is Publishing }
        val publishable = primaryStatus.value as? PublishableKey
        // All three conditions must hold. For example, with two servers, one unticked, nothing
        // publishing and primaryStatus a PublishableKey, the button is enabled. If primaryStatus
        // is anything else, it stays disabled.
        val canPublish = anySelected && !anyPublishing && publishable != null

        Button(
            onClick = remember(publishable, scope, keyManager, keyId) {
                PublishAction(
                    publishable, servers, selected, statuses, scope, client,
                    keyManager, keyId, publishedAt, results
                )
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = canPublish
        ) {
            Text(
                text = stringResource(
                    if (isUpdate.value) R.string.publish_title_update else R.string.publish_title
                )
            )
        }

        TextButton(
            onClick = onDismiss,
            modifier = Modifier.fillMaxWidth()
        ) {
            // Uses the platform's built-in cancel string and only calls onDismiss.
            Text(text = stringResource(android.R.string.cancel))
        }
    }
}
