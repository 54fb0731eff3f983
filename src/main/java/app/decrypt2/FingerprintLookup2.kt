/*
 * Resolves a fingerprint string in one suspend call, either by handing it to the repository lookup
 * or by scanning the pending key rings held in memory. The scan compares each key's hex
 * fingerprint with the input, ignoring case, and returns the fingerprint of the ring that owns the
 * match rather than the fingerprint of the matched key.
 */
package app.decrypt2

import app.pgp.KeyRingUtils
import kotlinx.coroutines.CoroutineScope
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.util.encoders.Hex

/**
 * Background lookup by fingerprint; [kind] 0 asks the repository, any other kind resolves the
 * fingerprint of the key ring that holds the matching public key.
 */
class FingerprintLookup2(
    private val repository: EncDecViewModel,
    private val fingerprint: String,
    private val kind: Int
) {

    suspend operator fun invoke(scope: CoroutineScope): Any? {
        when (this.kind) {
            0 -> {
                return repository.repository.findByFingerprint(fingerprint)
            }

            else -> {
                val pendingKeys = repository.pendingKeys
                var key: PGPPublicKey? = null
                // Stops at the first ring that holds a match, so later rings are not searched.
                for (pgpPublicKeyRing in pendingKeys) {
                    key = pgpPublicKeyRing.publicKeys.asSequence().firstOrNull {
                        Hex.toHexString(it.fingerprint).equals(fingerprint, ignoreCase = true)
                    }
                    if (key != null) {
                        break
                    }
                }
                if (key != null) {
                    // If the match is a subkey, this still returns the fingerprint of the ring's
                    // first public key, encoded by Hex.toHexString.
                    val pgpPublicKeyRing = KeyRingUtils.findKeyRing(key, pendingKeys)
                    if (pgpPublicKeyRing != null) {
                        return Hex.toHexString(pgpPublicKeyRing.publicKey.fingerprint)
                    }
                }
                // Null when no key matches or when findKeyRing returns null.
                return null
            }
        }
    }
}
