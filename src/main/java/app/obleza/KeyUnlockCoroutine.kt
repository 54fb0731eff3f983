/*
 * Suspending task that asks the service's key repository to unlock the requested key by
 * fingerprint, using the request's comment as the passphrase.
 */
package app.obleza

import com.zaldavia.android.provider.ZaldaViaOpenPgpService
import kotlinx.coroutines.CoroutineScope

class KeyUnlockCoroutine(
    val packageName: ZaldaViaOpenPgpService,
    val description: UnlockRequest,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val repo = this.packageName.keyRepository()
        // A null or empty comment becomes a null passphrase, never an empty char array.
        return repo.unlockKey(
            this.description.key.fingerprint,
            this.description.comment?.takeIf(String::isNotEmpty)?.toCharArray()
        )
    }

}
