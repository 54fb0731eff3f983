/*
 * Renders the provider sheet body as one vertically scrolling column: a header, a switch bound to
 * a stored flag, a mode picker that shares the same preferences, then either an empty-state
 * message or one ConnectionRow per client. Client data arrives through MutableState holders passed
 * in by the caller. Each row's revoke and permission actions launch a suspend call on
 * PgpApiService in the given scope and then increment refreshKey. App labels and key display names
 * are resolved per row during composition.
 */
package app.bridge

import android.content.Context
import android.content.pm.PackageManager

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zaldavia.android.R
import com.zaldavia.android.data.ApiClientEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.api.PgpApiService
import app.provider.ConnectionRow
import app.provider.ProviderModePicker

/**
 * Content of the provider clients bottom sheet: the global "ask for the signing key" default and
 * one row per connected client app.
 */
@Composable
fun ProviderSheetContent(
    context: Context,
    clientsLoaded: MutableState<Boolean>,
    connections: MutableState<List<ApiClientEntity>>,
    scope: CoroutineScope,
    api: PgpApiService,
    keyNames: MutableState<Map<String, String>>,
    refreshKey: MutableIntState,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp)
            .padding(bottom = 32.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.Apps,
                contentDescription = null,
                modifier = Modifier.size(36.dp),
                tint = Color(0xFF8B5CF6),
            )
            Spacer(Modifier.width(12.dp))
            Text(
                text = stringResource(R.string.provider_clients_title),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.headlineSmall,
            )
        }
        Text(
            text = stringResource(R.string.provider_clients_subtitle),
            modifier = Modifier.padding(bottom = 20.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )

        // Opened once, because remember has no keys here; the same instance goes to
        // ProviderModePicker below, so both read and write one preferences file.
        val prefs = remember { context.getSharedPreferences("zaldavia_prefs", Context.MODE_MULTI_PROCESS) }
        // Seeded from the stored flag, false when the key is absent; after that the local state
        // drives the switch, and each toggle writes back with apply, which persists
        // asynchronously.
        var globalSignPref by remember { mutableStateOf(prefs.getBoolean("provider_ask_sign_key_each_send", false)) }

        // Putting toggleable on the whole row with Role.Switch gives one click target and lets
        // accessibility services announce the row as a switch.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp)
                .toggleable(
                    value = globalSignPref,
                    role = Role.Switch,
                    onValueChange = { enabled ->
                        globalSignPref = enabled
                        prefs.edit().putBoolean("provider_ask_sign_key_each_send", enabled).apply()
                    },
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(stringResource(R.string.provider_ask_sign_key_title), style = MaterialTheme.typography.bodyLarge)
                Text(
                    stringResource(R.string.provider_ask_sign_key_subtitle),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Spacer(Modifier.width(12.dp))
            // The whole row is toggleable, so the switch itself takes no clicks.
            Switch(
                checked = globalSignPref,
                onCheckedChange = null,
                modifier = Modifier.minimumInteractiveComponentSize(),
            )
        }
        HorizontalDivider(Modifier.padding(bottom = 16.dp))

        ProviderModePicker(prefs)

        // Both checks are needed: the list is also empty before clientsLoaded is set, so checking
        // only isEmpty would show the empty message while clients are still loading.
        if (clientsLoaded.value && connections.value.isEmpty()) {
            Text(
                stringResource(R.string.provider_clients_empty_title),
                modifier = Modifier.padding(bottom = 6.dp),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleSmall,
            )
            Text(
                stringResource(R.string.provider_clients_empty_body),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }

        // The remember calls in this loop body are positional, not keyed by item, so their keys
        // (packageName, connection) are what make a row recompute when a different client lands at
        // the same index.
        connections.value.forEachIndexed { index, connection ->
            val packageName = connection.packageName
            val localContext = LocalContext.current
            // Falls back to the package name when the app is no longer installed.
            val appLabel = remember(packageName) {
                try {
                    val applicationInfo = localContext.packageManager.getApplicationInfo(packageName, 0)
                    localContext.packageManager.getApplicationLabel(applicationInfo).toString()
                } catch (e: PackageManager.NameNotFoundException) {
                    packageName
                }
            }
            // Pairs each fingerprint with its display name; a fingerprint missing from keyNames
            // maps to itself, e.g. "AB12" with no entry becomes ("AB12", "AB12").
            val trustedKeyEntries = connection.sshKeyFingerprints().map { fingerprint ->
                fingerprint to (keyNames.value[fingerprint] ?: fingerprint)
            }
            // Rebuilt only when api, scope or the connection entity changes, which keeps the
            // lambda identity stable across recompositions so ConnectionRow is not handed a new
            // callback each time.
            val onRevokePackage = remember(api, scope, connection) {
                {
                    scope.launch {
                        api.revokeClient(connection)
                        // Incremented only after revokeClient returns; if that call throws, the
                        // coroutine ends before this line and refreshKey stays unchanged.
                        refreshKey.intValue++
                    }
                    // scope.launch returns a Job, so this trailing Unit makes the lambda's type ()
                    // -> Unit rather than () -> Job.
                    Unit
                }
            }
            // Same pattern as revoke, but takes the new decrypt permission as a Boolean and passes
            // it straight to setDecryptAllowed.
            val onToggleDecrypt = remember(api, scope, connection) {
                { allowed: Boolean ->
                    scope.launch {
                        api.setDecryptAllowed(connection, allowed)
                        refreshKey.intValue++
                    }
                    Unit
                }
            }
            // Same as the decrypt toggle, routed to setSignAllowed.
            val onToggleSign = remember(api, scope, connection) {
                { allowed: Boolean ->
                    scope.launch {
                        api.setSignAllowed(connection, allowed)
                        refreshKey.intValue++
                    }
                    Unit
                }
            }

            ConnectionRow(connection, appLabel, trustedKeyEntries, onRevokePackage, onToggleDecrypt, onToggleSign)
            // Dividers go between rows only: with three connections, lastIndex is 2, so dividers
            // follow the rows at index 0 and 1 but not the last.
            if (index != connections.value.lastIndex) HorizontalDivider(Modifier.padding(vertical = 4.dp))
        }
    }
}
