package app.keys2

import app.keys3.KeyManager
import com.zaldavia.android.provider.ProviderRecipientReviewActivity

/** The keys the recipient review offers: every key that is not revoked, for the sender [requestKey]. */
suspend fun KeyManager.loadReview(activity: ProviderRecipientReviewActivity, requestKey: String, requestId: Long): SearchResult =
    SearchResult(requestKey, getAllKeys().filter { !it.isRevoked })
