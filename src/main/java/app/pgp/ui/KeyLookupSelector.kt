/*
 * Answers a per-fingerprint query against one shared map whose value type depends on kind; only
 * the ring lookup uses the fingerprint without upper-casing it.
 */
package app.pgp.ui

import app.pgp.KeyAlgorithm
import com.zaldavia.android.data.PGPKeyEntity
import org.bouncycastle.openpgp.PGPPublicKeyRing

// Per fingerprint, depending on kind: post-quantum check, display name, or public key ring lookup.
class KeyLookupSelector(
    private val keyMap: LinkedHashMap<String, *>,
    private val kind: Int,
) : Object(), Function1<String, Any?> {
    override fun invoke(fingerprint: String): Any? {
        return when (this.kind) {
            // True only when the key stored under the upper-cased fingerprint uses
            // MLKEM768_X25519_V4; a missing key gives false.
            0, 2, 5, 7, 9 -> (this.keyMap[fingerprint.uppercase()] as PGPKeyEntity?)?.algorithm == KeyAlgorithm.MLKEM768_X25519_V4
            1, 3, 4, 6, 8 -> {
                val key = this.keyMap[fingerprint.uppercase()] as PGPKeyEntity?
                val userId = key?.let { key2 ->
                    val name2 = key2.userID
                    // A key with a null or blank user ID shows its short fingerprint; an unknown
                    // fingerprint is returned unchanged.
                    if (name2.isNullOrBlank()) key2.shortFingerprint else name2
                }
                userId ?: fingerprint
            }

            else -> this.keyMap[fingerprint] as PGPPublicKeyRing?
        }
    }

}
