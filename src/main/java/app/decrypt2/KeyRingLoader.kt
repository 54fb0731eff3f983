/*
 * Queries the view model's repository for stored keys and returns either their public key rings or
 * only the entries that are key pairs.
 */
package app.decrypt2

import com.zaldavia.android.data.PGPKeyEntity
import org.bouncycastle.openpgp.PGPPublicKeyRing

class KeyRingLoader(private val manager: EncDecViewModel) {

    suspend fun getKeysWithAlgorithmPairs() =
        manager.repository.getKeysWithAlgorithmPairs()

    suspend fun loadRings(): List<PGPPublicKeyRing> {
        val entities = manager.repository.keyDao.getAllKeys()
        // Fingerprints for which no ring is found are dropped, so the list may be shorter than the
        // stored keys.
        return entities.mapNotNull { key ->
            manager.repository.findPublicKeyRing(key.fingerprint)
        }
    }

    suspend fun keyPairs(): List<PGPKeyEntity> =
        manager.repository.keyDao.getAllKeys().filter { it.isKeyPair() }
}
