/*
 * Loads the key named by a pending card operation, then shows the operation's screen or cancels
 * it. Kind 0 looks the key up by fingerprint in the app's key repository and returns the entity,
 * or null if none matches. Any other kind runs a kind-0 instance on Dispatchers.IO, then back on
 * the calling context either removes the pending operation and finishes with RESULT_CANCELED, or
 * sets the Compose content to a CardOpContent for that key.
 */
package app.obleza

import android.app.Activity
import androidx.activity.compose.setContent
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ProviderCardOpActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CardOpLoadKeyCoroutine(
    private val activity: ProviderCardOpActivity,
    private val operation: ProviderCardOpStore.PendingOp,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                val keyRepository = (activity.application as ZaldaViaApp).keyRepository
                return keyRepository.keyDao.getByFingerprint(operation.fingerprint)
            }

            else -> {
                // A kind-0 instance serves as the withContext block, so the database lookup runs
                // on the IO dispatcher rather than the caller's thread.
                val entity = withContext(
                    Dispatchers.IO,
                    CardOpLoadKeyCoroutine(activity, operation, 0),
                ) as PGPKeyEntity?
                if (entity == null) {
                    // Key is gone: drop the pending operation and cancel.
                    ProviderCardOpStore.remove(activity.pendingOpId)
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()
                } else {
                    // Falls back to the generic card string when the entity has no manufacturer.
                    val cardName = entity.cardManufacturer
                        ?: activity.getString(R.string.provider_cardop_generic_card)
                    val alreadyRunningError = activity.alreadyRunningError
                    activity.setContent {
                        CardOpContent(
                            activity,
                            alreadyRunningError,
                            cardName,
                            operation,
                            entity,
                            1,
                        ).Content()
                    }
                }
                return Unit
            }
        }
    }
}
