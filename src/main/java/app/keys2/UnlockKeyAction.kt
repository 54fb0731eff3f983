/*
 * Unlocks the request's key through the service's key manager, passing the passphrase as a char
 * array, or null when it is absent or empty.
 */
package app.keys2

import com.zaldavia.android.provider.ZaldaViaOpenPgpService

class UnlockKeyAction(
    private val service: ZaldaViaOpenPgpService,
    private val request: UnlockRequest
) {
    suspend fun run() =
        service.keyManager
            .unlockKey(
                fingerprint = request.key.fingerprint,
                passphrase = request.passphrase?.takeIf { it.isNotEmpty() }?.toCharArray(),
            )
}
