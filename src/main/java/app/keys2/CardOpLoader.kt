/*
 * Loads the PGP key entity for a pending card request, then either shows the card-operation screen
 * or cancels the activity. The non-zero kind builds a kind-0 loader to do the fingerprint lookup
 * on the IO dispatcher, then passes the entity's card manufacturer, or a generic label when that
 * is null, to CardOpScreen.
 */
package app.keys2

import android.app.Activity
import androidx.activity.compose.setContent
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ProviderCardOpActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CardOpLoader(
    private val kind: Int, // 0 = look up the key by fingerprint, else load it and show the card dialog
    private val activity: ProviderCardOpActivity,
    private val cardRequest: PendingOp
) {
    suspend fun load(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                return (activity.application as ZaldaViaApp).keyRepository.keyDao.getByFingerprint(cardRequest.cardEntityFingerprint)
            }
            else -> {
                // Only the lookup runs on Dispatchers.IO; finish and setContent below run after
                // withContext returns, back on the caller's dispatcher.
                val entity = withContext(Dispatchers.IO) {
                    CardOpLoader(0, activity, cardRequest).load(this)
                } as PGPKeyEntity?
                if (entity == null) {
                    // With no matching key, the pending op is dropped from the cache before the
                    // activity reports RESULT_CANCELED and finishes.
                    PendingOpCache.remove(activity.opKey)
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()
                } else {
                    val cardType = entity.cardManufacturer
                        ?: activity.getString(R.string.provider_cardop_generic_card)
                    val apiIntent = activity.apiIntent
                    activity.setContent {
                        CardOpScreen(activity, apiIntent, cardType, cardRequest)
                    }
                }
                return Unit
            }
        }
    }
}
