package app.keys2

import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ZaldaViaOpenPgpService

/**
 * Loads the stored keys and counts the usable ones: key pairs or card-backed
 * keys, excluding anything revoked.
 */
class UsableKeyCounter(val openPgpService: ZaldaViaOpenPgpService) {

    suspend fun loadKeys(): List<PGPKeyEntity> = openPgpService.getKeyRepository().keyDao.getAllKeys()

    suspend fun countUsableKeys(): Int = loadKeys().count { it.isUsable() }

    /**
     * Revocation overrides both flags: a revoked key pair or card-backed key never counts.
     */
    private fun PGPKeyEntity.isUsable(): Boolean =
        (isKeyPair || isCardBacked) && !isRevoked
}
