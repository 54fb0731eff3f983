package app.provider

import android.content.SharedPreferences
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.api.PgpApiService
import com.zaldavia.android.R
import com.zaldavia.android.data.ApiClientEntity

/**
 * One allowed API client in the provider clients sheet: its label and package, the SSH keys it may
 * use (fingerprint to key name), its decrypt and sign switches and the revoke button.
 */
@Composable
fun ConnectionRow(
    connection: ApiClientEntity,
    appLabel: String,
    trustedKeyEntries: List<Pair<String, String>>,
    onRevoke: () -> Unit,
    onToggleDecrypt: (Boolean) -> Unit,
    onToggleSign: (Boolean) -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(appLabel, style = MaterialTheme.typography.titleSmall)
        Text(connection.packageName, style = MaterialTheme.typography.bodySmall)
        for ((_, name) in trustedKeyEntries) Text(name, style = MaterialTheme.typography.bodySmall)
        ScopeSwitch(stringResource(R.string.provider_client_decrypt), connection.has(PgpApiService.DECRYPT), onToggleDecrypt)
        ScopeSwitch(stringResource(R.string.provider_client_sign), connection.has(PgpApiService.SIGN), onToggleSign)
        TextButton(onClick = onRevoke) { Text(stringResource(R.string.provider_clients_revoke)) }
    }
}

@Composable
private fun ScopeSwitch(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onChange)
    }
}

/**
 * The provider mode choice of the provider clients sheet. The tree names no provider mode (no
 * preference key, no strings), so there is nothing to pick yet and nothing is shown.
 */
@Composable
fun ProviderModePicker(prefs: SharedPreferences) {
}
