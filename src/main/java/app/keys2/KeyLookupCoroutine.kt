/*
 * Runs one of three suspendable queries against the service, chosen by k and driven by the string
 * whatever: a count of matching keys, an access check, or a lookup by fingerprint.
 */
package app.keys2

import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ZaldaViaOpenPgpService

class KeyLookupCoroutine(private val service: ZaldaViaOpenPgpService, val whatever: String, val k: Int) {

    suspend fun lookup() = when (k) {
        0 -> run {
            // Counts non-revoked keys that are pairs or card-backed and whose email matches,
            // ignoring case.
            service.keyManager().keyDao.getAllKeys().count { k: PGPKeyEntity ->
                    (k.isKeyPair ||
                    k.isCardBacked) &&
                    !k.isRevoked &&
                    k.userEmail.equals(whatever, true)
            }
        }

        1 -> run {
            service.apiAccess.value.checkAccess(whatever, 1)

        }

        else -> run {
            service.keyManager().keyDao.getByFingerprint(whatever)
        }
    }

}
