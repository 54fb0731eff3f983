/*
 * Resolves a fingerprint in one of two ways. In mode 0 it loads the key from the repository. In
 * any other mode it maps a key fingerprint to the primary fingerprint of the cached ring that
 * holds it, as hex text.
 */
package app.pgp.ui

import app.openpgp.keys.KeyRingUtils
import org.bouncycastle.util.encoders.Hex

class KeyFingerprintLookup(
    private val mode: Int,
    private val request: CryptoViewModel,
    private val fingerprint: String,
) {
    suspend fun lookup(): Any? {
        if (mode == 0) {
            return request.keyRepository.loadKey(fingerprint)
        } else {
            val rings = request.cachedFiles
            // Finds the key with this fingerprint in any ring, then reports the primary fingerprint of its ring
            val key = rings.firstNotNullOfOrNull { ring ->
                ring.publicKeys.asSequence().firstOrNull {
                    // The match ignores case, so input in either case matches the lowercase hex
                    // from Hex.toHexString.
                    Hex.toHexString(it.fingerprint).equals(fingerprint, ignoreCase = true)
                }
            }
            // The result is null when no ring holds a matching key or when findRing returns no
            // ring.
            return key?.let { KeyRingUtils.findRing(it, rings) }?.let { keyRing ->
                Hex.toHexString(keyRing.publicKey.fingerprint)
            }
        }
    }
}
