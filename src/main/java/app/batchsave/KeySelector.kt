/*
 * Runs a batch save of in-memory bytes to a URI. It also searches the stored keys on the IO
 * dispatcher to pick a fingerprint for recipient review, and publishes the result into Compose
 * produce state.
 */
package app.batchsave

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.ProduceStateScope
import app.keys2.KeyComparator
import app.keys2.KeyEmailComparator
import app.keys2.KeySelector
import app.keys2.SearchResult
import app.keys3.KeyRepository
import app.streams.ByteArraySource
import com.zaldavia.android.provider.ProviderRecipientReviewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveBatch(
    context: Context,
    task: ProgressTask,
    uri: Uri,
    bytes: ByteArray,
    keyId: Long
) {
    // The temporarily-unavailable handler opens the stream and the missing handler deletes the
    // URI, through CacheJob modes 0 and 1.
    val progressFlow = readWithProgress(
        sourceStart = ByteArraySource(2, bytes),
        onTemporarilyUnavailable = CacheJob(context, uri, 0),
        sourceOpener = FlagAccessor(task, 1),
        sourceUpdater = ProgressForwarder(task, keyId, 0),
        onMissing = CacheJob(context, uri, 1)
    )
    SafeSave.runSave(context, task, uri, progressFlow)
}

private suspend fun searchKeys(
    repository: KeyRepository,
    activity: ProviderRecipientReviewActivity, email: String?, keyId: Long
): SearchResult {
    val allKeys = repository.keyDao.getAllKeys()
    val allowExpiredKeys = activity.applicationContext
        .getSharedPreferences("zaldavia_prefs", 4)
        .getBoolean("allow_expired_keys", false)
    // Only usable keys survive, and expired ones get in only when the preference allows them.
    val cachedKeys = allKeys.filterTo(mutableListOf()) {
        KeySelector.isUsableKey(it, allowExpiredKeys)
    }
    // Fingerprints that differ only in case collapse to the first such key in stored order, before
    // any sorting.
    val distinctKeys = cachedKeys.distinctBy { it.fingerprint.uppercase() }
    var selectedFingerprint: String? = null
    val comparator = KeyEmailComparator(3, KeyEmailComparator(2, KeyComparator(email, 1)))
    val sortedKeys = distinctKeys.sortedWith(comparator)
    // An exact match on the long key id wins over any e-mail based choice.
    if (keyId != 0L) {
        // Ids are parsed as unsigned hex, so FFFFFFFFFFFFFFFF equals keyId -1; an id that fails to
        // parse gives null and never matches.
        val exactMatch = sortedKeys.firstOrNull { key ->
            runCatching { java.lang.Long.parseUnsignedLong(key.longKeyId, 16) }.getOrNull() == keyId
        }
        if (exactMatch != null) return SearchResult(exactMatch.fingerprint, sortedKeys)
    }
    // Otherwise prefer the default secret key for the e-mail, then the first one.
    if (!email.isNullOrBlank()) {
        val matchedSecretKeys = sortedKeys.filter {
            (it.isKeyPair || it.isCardBacked) &&
                    it.userEmail.equals(email, ignoreCase = true)
        }
        // A default key among the matches wins, otherwise the first match in sorted order.
        val firstMatchedId = matchedSecretKeys.firstOrNull { it.isDefault }
            ?: matchedSecretKeys.firstOrNull()
        if (firstMatchedId != null) selectedFingerprint = firstMatchedId.fingerprint
    }
    // With no match the fingerprint stays null, yet the full sorted list is still returned.
    return SearchResult(selectedFingerprint, sortedKeys)
}

internal suspend fun launchSearch(
    state: ProduceStateScope<SearchResult>,
    repository: KeyRepository,
    activity: ProviderRecipientReviewActivity, email: String, keyId: Long
) {
    // The search runs on IO, and the state is set afterwards back in the caller's context.
    val result = withContext(Dispatchers.IO) {
        searchKeys(
            repository,
            activity,
            email,
            keyId
        )
    }
    state.value = result
}
