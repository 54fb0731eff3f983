/*
 * Finds a stored key entity by fingerprint, comparing case-insensitively over every entity in the
 * entity store. Variant 0 checks the signing, decryption and authentication card fingerprints and,
 * failing those, defers to the repository's search; any other variant checks the signing card
 * fingerprint or the key's own fingerprint and gives null when nothing matches.
 */
package app.keyring3

import com.zaldavia.android.data.PGPKeyEntity

class FindCardKey(
    private val variant: Int,
    private val repository: KeyRepository2,
    private val fingerprint: String
) {
    suspend operator fun invoke(): PGPKeyEntity? {
        val allKeys = repository.entityStore.getAllKeys()
        return when (variant) {
            0 -> {
                val match = allKeys.firstOrNull {
                    it.cardSigFingerprint.equals(fingerprint, ignoreCase = true) ||
                        it.cardDecFingerprint.equals(fingerprint, ignoreCase = true) ||
                        it.cardAuthFingerprint.equals(fingerprint, ignoreCase = true)
                }
                if (match != null) {
                    match
                } else {
                    // The fallback search receives a one-element list holding the requested
                    // fingerprint.
                    val fingerprints = listOf(fingerprint)
                    repository.findEntityAmong(fingerprints)
                }
            }

            else -> allKeys.firstOrNull {
                it.cardSigFingerprint.equals(fingerprint, ignoreCase = true) ||
                    it.fingerprint.equals(fingerprint, ignoreCase = true)
            }
        }
    }
}
