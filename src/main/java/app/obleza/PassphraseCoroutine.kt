/*
 * Launches an async job in the caller's scope that unlocks the response entity's key, found by its
 * fingerprint.
 */
package app.obleza

import com.zaldavia.android.provider.ZaldaViaOpenPgpService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

fun CoroutineScope.passphraseFirst(
    service: ZaldaViaOpenPgpService,
    passphraseResponse: PassphraseResponse
) = async {
    val repo = service.keyRepository()
    val entityFp = passphraseResponse.entity.fingerprint
    // A null or empty passphrase reaches unlockKey as null, never as an empty char array.
    val pp = passphraseResponse.passphrase?.takeIf { it.isNotEmpty() }?.toCharArray()

    repo.unlockKey(entityFp, pp)
}
