/*
 * Parses a signing label's composite key on the IO dispatcher.
 */
package app.keys2

import com.zaldavia.android.provider.ZaldaViaOpenPgpService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun unlockPassphrase(
    service: ZaldaViaOpenPgpService,
    sign: KeyLabelItem
) = withContext(Dispatchers.IO) {
    service.keyRepository().parseCompositeKey(
        fingerprint = sign.key.fingerprint,
        passphrase  = sign.passphrase?.takeIf { it.isNotEmpty() }?.toCharArray()
    )
}
