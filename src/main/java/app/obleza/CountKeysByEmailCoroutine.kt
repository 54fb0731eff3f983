/*
 * Service extensions over the key repository: count non-revoked key pairs or card-backed keys
 * whose user e-mail passes a check against email, run the access check, and look up a key by
 * fingerprint.
 */
package app.obleza

import com.zaldavia.android.provider.ZaldaViaOpenPgpService

/**
 * Count usable key pairs whose user e-mail matches [email].
 */
suspend fun ZaldaViaOpenPgpService.countKeysByEmail(email: String): Int {
    return keyRepository().getAllKeys()
        .count { (it.isKeyPair || it.isCardBacked) && !it.isRevoked && pb.s_2.s0(true, it.userEmail, email) }
}

suspend fun ZaldaViaOpenPgpService.checkApiAccess(email: String) = apiAccessChecker.value.check(email, 1)

suspend fun ZaldaViaOpenPgpService.fingerprintLookup(fingerprint: String) =
    keyRepository().keyDao.getByFingerprint(fingerprint)
