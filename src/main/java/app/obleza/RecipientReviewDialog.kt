package app.obleza

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.keyring3.KeyRepository
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ProviderRecipientReviewActivity

/**
 * The recipient review of ProviderRecipientReviewActivity (the Kotlin twin of the decompiled
 * RecipientReviewContent): the requested addresses without a key ([lookupIssues]) and those marked
 * "don't use" ([refusedIds]), then the live keys to encrypt to, [receivedSelected] and the keys
 * another recipient includes ([receivedIncludeFor]) ticked. Confirming hands the caller's request
 * back with the ticked keys as "key_ids" (and the signing key); cancelling returns RESULT_CANCELED.
 */
@Composable
fun RecipientReviewContent(
    activity: ProviderRecipientReviewActivity,
    receivedSender: String?,
    receivedSignKeyId: Long,
    receivedSelected: Set<Long>,
    receivedIncludeFor: Map<String, String>,
    apiData: Intent,
    pickKeysOnly: Boolean,
    calledBy: String,
    lookupIssues: List<String>,
    refusedIds: List<String>,
    keyRepository: KeyRepository,
) {
    val keys = produceState<List<PGPKeyEntity>?>(null, keyRepository) {
        value = keyRepository.getAllKeys().filter { !it.isRevoked }
    }
    val selection = remember { mutableStateOf<Set<Long>?>(null) }
    fun idOf(key: PGPKeyEntity) = runCatching { java.lang.Long.parseUnsignedLong(key.longKeyId, 16) }.getOrDefault(0L)
    fun includedBy(key: PGPKeyEntity) = receivedIncludeFor[key.fingerprint.replace(" ", "").uppercase()]
    LaunchedEffect(keys.value) {
        val loaded = keys.value
        if (loaded != null && selection.value == null) {
            selection.value = receivedSelected + loaded.filter { includedBy(it) != null }.map(::idOf)
        }
    }
    val dismiss = remember(activity) { RecipientReviewDismissAction(activity, 0) }
    AlertDialog(
        onDismissRequest = { dismiss.invoke() },
        confirmButton = {
            TextButton(onClick = {
                val result = Intent(apiData).putExtra("key_ids", (selection.value ?: emptySet()).toLongArray())
                if (receivedSignKeyId != 0L) result.putExtra("sign_key_id", receivedSignKeyId)
                activity.setResult(Activity.RESULT_OK, result)
                activity.finish()
            }) { Text(stringResource(R.string.provider_review_confirm)) }
        },
        dismissButton = { TextButton(onClick = { dismiss.invoke() }, content = TextButtonLabel.cancelFourth.content) },
        title = { Text(stringResource(R.string.provider_review_title)) },
        text = {
            Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
                if (calledBy.isNotEmpty()) Text(stringResource(R.string.provider_pick_intro, calledBy), style = MaterialTheme.typography.bodySmall)
                lookupIssues.forEach { Text(stringResource(R.string.provider_review_missing_format, it), color = MaterialTheme.colorScheme.error) }
                refusedIds.forEach { Text(stringResource(R.string.provider_review_dont_use_format, it), color = MaterialTheme.colorScheme.error) }
                val loaded = keys.value
                if (loaded != null && loaded.isEmpty()) Text(stringResource(R.string.provider_review_no_keys))
                loaded?.forEach { key ->
                    val id = idOf(key)
                    val ticked = selection.value?.contains(id) == true
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(ticked, onCheckedChange = { on ->
                            val current = selection.value ?: emptySet()
                            selection.value = if (on) current + id else current - id
                        })
                        Column(Modifier.padding(start = 4.dp)) {
                            Text(key.userID)
                            includedBy(key)?.let { Text(stringResource(R.string.provider_review_included_format, it), style = MaterialTheme.typography.bodySmall) }
                        }
                    }
                }
            }
        },
    )
}
