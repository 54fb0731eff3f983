package keyids

import app.keyring3.KeyRepository
import keyindex.KeyIdIndex

/**
 * Gives the fingerprint of key data an Autocrypt header or gossip carried. Data not seen before is
 * imported into the keyring through [repository]; a key that was not there yet is marked as
 * imported through Autocrypt (dorlelorImportedAt). Null when the data holds no usable key.
 */
class CachedKeyIds(
    private val index: KeyIdIndex,
    private val repository: KeyRepository,
) : suspend (ByteArray) -> String? {
    override suspend fun invoke(keyData: ByteArray): String? {
        index.lookup(keyData)?.let { return it }
        val before = repository.getAllKeys().map { it.fingerprint }.toSet()
        val entity = runCatching { repository.importKeyBytes(keyData, false) }.getOrNull() ?: return null
        if (entity.fingerprint !in before && entity.dorlelorImportedAt == null) {
            repository.dao.update(entity.copy(dorlelorImportedAt = System.currentTimeMillis()))
            repository.refresh()
        }
        index.remember(keyData, entity.fingerprint)
        return entity.fingerprint
    }
}
