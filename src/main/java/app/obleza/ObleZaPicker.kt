package app.obleza

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.callers.CallerVerifier
import app.keyring3.KeyRepository
import app.keys2.ApiClientAccess
import com.zaldavia.android.ZaldaViaApp
import kotlinx.coroutines.launch
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity

/**
 * The API key chooser of ProviderObleZaActivity (the Kotlin twin of the decompiled
 * ObleZaScreenContent): the live key pairs (for SSH only the one with [fingerprintFilter] when
 * given), the key of [preselectedEmail] or [keyId] marked; a tap picks a key ([onKeySelected] with
 * its key id; for SSH the key is granted to [sshClientPackage] and returned as "key_id"), "no key"
 * ([onSkip] with 0) is offered outside SSH and operation mode, dismissing cancels.
 */
@Composable
fun ObleZaScreenContent(
    keyRepository: KeyRepository,
    fingerprintFilter: String?,
    isForSsh: Boolean,
    isForSign: Boolean,
    preselectedEmail: String?,
    onKeySelected: (Long) -> Unit,
    onSkip: (Long) -> Unit,
    onLookupOnline: (String?, String?) -> Unit,
    hostTitle: String?,
    userId: String?,
    apiData: Intent?,
    keyId: Long,
    sshClientPackage: String?,
) {
    val activity = LocalContext.current as Activity
    val scope = rememberCoroutineScope()
    // For SSH the chosen key is granted to the client app and handed back as the SSH API's
    // key_id (the fingerprint) with its description.
    val pick: (PGPKeyEntity, Long) -> Unit = { key, id ->
        if (isForSsh && sshClientPackage != null) {
            scope.launch {
                val app = activity.application as ZaldaViaApp
                ApiClientAccess(app.database.apiClientDao(), CallerVerifier(activity.packageManager)).addSshKey(sshClientPackage, key.fingerprint)
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent(apiData ?: Intent()).putExtra("key_id", key.fingerprint).putExtra("key_description", key.userID),
                )
                activity.finish()
            }
        } else {
            onKeySelected(id)
        }
    }
    val keys = produceState<List<PGPKeyEntity>?>(null, keyRepository, fingerprintFilter, isForSsh) {
        val wanted = fingerprintFilter?.replace(" ", "")?.uppercase()
        value = keyRepository.getAllKeys().filter { key ->
            key.isKeyPair && !key.isRevoked && (!isForSsh || wanted == null || key.fingerprint.replace(" ", "").uppercase() == wanted)
        }
    }
    AlertDialog(
        onDismissRequest = { activity.setResult(Activity.RESULT_CANCELED); activity.finish() },
        confirmButton = {},
        dismissButton = {
            TextButton(onClick = { activity.setResult(Activity.RESULT_CANCELED); activity.finish() }, content = TextButtonLabel.cancelFirst.content)
        },
        title = { Text(stringResource(if (isForSsh) R.string.ssh_obleza_title else R.string.provider_obleza_title)) },
        text = {
            Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
                if (hostTitle != null) {
                    Text(
                        stringResource(if (isForSsh) R.string.ssh_obleza_confirm else R.string.provider_pick_intro, hostTitle),
                        modifier = Modifier.padding(bottom = 12.dp),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                if (!isForSsh && !preselectedEmail.isNullOrEmpty()) {
                    Text(
                        stringResource(R.string.provider_obleza_for_format, preselectedEmail),
                        modifier = Modifier.padding(bottom = 12.dp),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                keys.value?.forEach { key ->
                    val id = runCatching { java.lang.Long.parseUnsignedLong(key.longKeyId, 16) }.getOrDefault(0L)
                    val marked = if (keyId != 0L) id == keyId else key.userEmail.equals(preselectedEmail.orEmpty(), ignoreCase = true)
                    Text(
                        key.userID,
                        modifier = Modifier.fillMaxWidth().clickable { pick(key, id) }.padding(vertical = 12.dp),
                        fontWeight = if (marked) FontWeight.Bold else null,
                    )
                }
                val loaded = keys.value
                if (loaded != null && loaded.isEmpty()) {
                    Text(
                        stringResource(if (isForSsh) R.string.ssh_obleza_empty else R.string.provider_obleza_empty),
                        modifier = Modifier.padding(vertical = 8.dp),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                if (!loaded.isNullOrEmpty()) HorizontalDivider(Modifier.padding(vertical = 8.dp))
                if (loaded != null && !isForSign && !isForSsh) {
                    TextButton(onClick = { onSkip(0L) }) { Text(stringResource(R.string.provider_pick_no_keys)) }
                }
            }
        },
    )
}
