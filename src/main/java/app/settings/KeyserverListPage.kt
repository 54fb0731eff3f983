package app.settings

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.applock.ScreenLambdas
import app.groups.ui.KeyServerInputContent
import app.keyserver.KeyServerCapabilityUpdater
import app.keyserver.KeyServerRepository
import com.zaldavia.android.R
import kotlinx.coroutines.launch

/**
 * The keyserver list the Settings "Keyservers" row opens: the WKD section ([WkdSection]), then the
 * servers of [KeyServerRepository] in their stored order, each with its lookup and publish toggles
 * (mode 1 and 0 of [KeyServerCapabilityUpdater]), move up/down (moveServer) and remove (the
 * defaults stay, as removeServer keeps them), drawn with the first commit's ScreenLambdas icons and
 * labels, and an add button opening [AddKeyServerForm] under the list. [onClose] leaves the list.
 */
@Composable
fun KeyserverListPage(onClose: () -> Unit) {
    val repo = KeyServerRepository.getInstance(LocalContext.current)
    val servers by repo.serversFlow.collectAsState(initial = emptyList())
    val scope = rememberCoroutineScope()
    var adding by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(stringResource(R.string.keyservers_title))
        WkdSection()
        for (server in servers) {
            Column(Modifier.padding(vertical = 8.dp)) {
                Text(server.label)
                Text(server.baseUrl)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(server.lookupEnabled, { on -> scope.launch { repo.mapServers(KeyServerCapabilityUpdater(server.id, on, 1)) } })
                    Text(stringResource(R.string.keyservers_lookup))
                    Checkbox(server.publishEnabled, { on -> scope.launch { repo.mapServers(KeyServerCapabilityUpdater(server.id, on, 0)) } })
                    Text(stringResource(R.string.keyservers_publish))
                    // The first commit's keyserver row icons (app/applock/ScreenLambdas): move up, move down, remove.
                    IconButton({ scope.launch { repo.moveServer(server.id, true) } }) { ScreenLambdas.moveUpIcon.invoke(currentComposer, 0) }
                    IconButton({ scope.launch { repo.moveServer(server.id, false) } }) { ScreenLambdas.moveDownIcon.invoke(currentComposer, 0) }
                    IconButton({ scope.launch { repo.removeServer(server.id) } }) { ScreenLambdas.removeKeyserverIcon.invoke(currentComposer, 0) }
                }
            }
        }
        Row {
            TextButton({ adding = true }) { Text(stringResource(R.string.keyservers_add_title)) }
            TextButton(onClose) { Text(stringResource(R.string.close)) }
        }
        if (adding) {
            AddKeyServerForm(
                { name, url -> scope.launch { repo.findOrCreateServer(name, url) } },
                { adding = false },
            )
        }
    }
}

/**
 * The plainest form of app.pairing2.KeyUiHelpers' WkdSection (kept out of the build): its title,
 * description and lookup checkbox row, on the "wkd_lookup_enabled" setting the WKD lookups read
 * (app.guard.KeyServerClient); unset counts as on.
 */
@Composable
fun WkdSection() {
    val prefs = LocalContext.current.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
    var enabled by remember { mutableStateOf(prefs.getBoolean("wkd_lookup_enabled", true)) }
    Column(Modifier.padding(vertical = 4.dp)) {
        Text(stringResource(R.string.keyservers_wkd_label), style = MaterialTheme.typography.titleMedium)
        Text(stringResource(R.string.keyservers_wkd_desc), style = MaterialTheme.typography.bodySmall)
        Row(
            Modifier.toggleable(enabled, role = Role.Checkbox) { on ->
                enabled = on
                prefs.edit().putBoolean("wkd_lookup_enabled", on).apply()
            }.padding(start = 8.dp, top = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.keyservers_lookup), Modifier.weight(1f))
            Checkbox(enabled, null)
        }
    }
}

/**
 * The plainest form of app.pairing2.KeyUiHelpers' AddKeyServerDialog (kept out of the build),
 * shown inline under the list rather than as a dialog: the first commit's name and URL fields
 * (KeyServerInputContent, mode 1); confirm hands both to [onConfirm] and closes, unless the URL does
 * not normalize (KeyServerRepository.normalizeKeyserverUrl), which shows the invalid-URL error.
 */
@Composable
fun AddKeyServerForm(onConfirm: (String, String) -> Unit, onDismiss: () -> Unit) {
    // The fields' states as the first commit's KeyServerInputContent (mode 1) takes them.
    val nameState = remember { mutableStateOf<Any?>("") }
    val urlState = remember { mutableStateOf<Any?>("") }
    val invalidState = remember { mutableStateOf<Any?>(false) }
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        ScreenLambdas.addKeyserverTitle.invoke(currentComposer, 0)
        KeyServerInputContent(1, nameState, urlState, invalidState)
        Row {
            TextButton({
                if (KeyServerRepository.normalizeKeyserverUrl(urlState.value as String) == null) {
                    invalidState.value = true
                } else {
                    onConfirm(nameState.value as String, urlState.value as String)
                    onDismiss()
                }
            }) { Text(stringResource(R.string.common_button_ok)) }
            TextButton(onDismiss) { Text(stringResource(R.string.cancel)) }
        }
    }
}
