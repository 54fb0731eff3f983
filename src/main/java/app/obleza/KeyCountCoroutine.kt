/*
 * Service extensions reading the key repository: two return fetchKeys, one returns getAllKeys, and
 * countUsableKeys counts entries that are key pairs or card-backed and not revoked.
 */
package app.obleza

import com.zaldavia.android.provider.ZaldaViaOpenPgpService

suspend fun ZaldaViaOpenPgpService.keyCountFirst() = keyRepository().fetchKeys()

suspend fun ZaldaViaOpenPgpService.keyCountSecond() = keyRepository().getAllKeys()

suspend fun ZaldaViaOpenPgpService.keyCountThird() = keyRepository().fetchKeys()

/**
 * Count all usable key pairs
 */
suspend fun ZaldaViaOpenPgpService.countUsableKeys(): Int {
    return keyRepository().getAllKeys()
        .count { (it.isKeyPair || it.isCardBacked) && !it.isRevoked }
}
