/*
 * Reads one fact about the key with the captured fingerprint, picked by selector: 1 tests the
 * public key's flags, 0 gets a signature hash version from the public ring, others read secret
 * keys.
 */
package app.keyring3

import app.pgp.ArmorParser
import app.pgp.KeyBytes
import app.pgp.KeyHelper
import kotlinx.coroutines.CoroutineScope

class KeyStoreLookupCoroutine(
    private val selector: Int,
    private val store: KeyRepository,
    private val fingerprint: String
) {

    // a missing ring or any failure while reading it yields the fallback value
    suspend operator fun invoke(scope: CoroutineScope): Any {
        return when (selector) {
            // The result is true only when getKeyFlags called with 8 returns something other than
            // 8.
            1 -> runCatching {
                store.findPublicRing(fingerprint)?.let { ring ->
                    KeyBytes.getKeyFlags(ring.publicKey, 8) != 8
                }
            }.getOrNull() ?: false
            0 -> runCatching {
                store.findPublicRing(fingerprint)?.let { KeyHelper.getSignatureHashVersion(it) }
            }.getOrNull() ?: 8
            else -> runCatching {
                store.findSecretRing(fingerprint)?.let { ArmorParser.readSecretKeys(it, false) }
            }.getOrNull() ?: emptyList<Any?>()
        }
    }

}
