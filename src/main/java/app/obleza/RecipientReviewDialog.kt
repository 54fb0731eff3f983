package app.obleza

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import app.keyring3.KeyRepository
import app.keys2.ReviewScreen
import com.zaldavia.android.provider.ProviderRecipientReviewActivity

/**
 * The recipient review of ProviderRecipientReviewActivity, under the name and parameters the
 * activity calls: the first commit's [ReviewScreen] with the keys picked before ([receivedSelected]
 * key ids) ticked by fingerprint, the keys another recipient includes ([receivedIncludeFor]), the
 * addresses without a key ([lookupIssues]) and those marked "don't use" ([refusedIds]).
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
    val picked = produceState<Set<String>?>(null, keyRepository, receivedSelected) {
        value = keyRepository.getAllKeys().filter { runCatching { java.lang.Long.parseUnsignedLong(it.longKeyId, 16) }.getOrNull() in receivedSelected }
            .map { it.fingerprint }.toSet()
    }
    val initialSelection = picked.value ?: return
    ReviewScreen(keyRepository, activity, receivedSender.orEmpty(), receivedSignKeyId, initialSelection, receivedIncludeFor, apiData, lookupIssues, refusedIds)
}
