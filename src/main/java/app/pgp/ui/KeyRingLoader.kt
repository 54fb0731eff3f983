/*
 * Returns key data picked by mode from the view model's repository, typed Any, so callers must
 * know what their mode yields.
 */
package app.pgp.ui

import org.bouncycastle.openpgp.PGPPublicKeyRing

class KeyRingLoader(
    private val repository: CryptoViewModel,
    private val mode: Int
) {
    suspend fun load(): Any = when (mode) {
        0 -> repository.repository.loadAll()
        // Keys with no public ring are dropped.
        1, 2, 3 -> repository.repository.getAllKeys().mapNotNull { repository.repository.getPublicKeyRing(it.fingerprint) }
        4 -> repository.findEncryptionKey()
        7 -> repository.repository.getAllKeys().filter { it.isKeyPair }
        else -> {
            val keys = repository.repository
            keys.getAllKeys().mapNotNull<_, PGPPublicKeyRing> { keys.getPublicKeyRing(it.fingerprint) }
        }
    }
}
