package app.keyring3

import com.zaldavia.android.data.PGPKeyEntity
import app.keyring.UserIds
import app.pgp.PgpSignatures

/**
 * Re-derives expiry / primary user-ID changes against the stored
 * public ring and writes fresh values back to the entity.
 */
class KeyMetadataUpdater(
    private var entity: PGPKeyEntity,
    private val repository: KeyRepository,
) {
    private val dao get() = repository.dao

    /**
     * Patches `expiresAt` if the derived expiry differs from what's
     * stored. Returns the possibly-updated entity (same instance if
     * no change).
     */
    suspend fun updateExpiry(): PGPKeyEntity {
        if (entity.algorithm.lacksPublicRing()) return entity
        val pubRing = repository.loadPublicRing(entity.fingerprint)
            ?: return entity
        val pub     = pubRing.publicKey
        // A non-positive validSeconds means no expiry and maps to null. Otherwise, creation
        // 1,000,000 ms plus 86,400 s gives 1,000,000 + 86,400,000 = 87,400,000 ms; the 1000L keeps
        // the product in Long.
        val derived = if (pub.validSeconds <= 0) null
                      else pub.creationTime.time + pub.validSeconds * 1000L
        // The entity is written only when the value changed, and the same instance is returned
        // otherwise.
        return if (derived != entity.expiresAt) {
            val updated = entity.copy(expiresAt = derived)
            dao.update(updated)
            entity = updated
            updated
        } else entity
    }

    /**
     * Patches `userID`/`name`/`email` if the primary user-ID differs
     * from what's stored. Returns the possibly-updated entity.
     */
    suspend fun updateUserId(): PGPKeyEntity {
        if (entity.algorithm.lacksPublicRing()) return entity
        val pubRing = repository.loadPublicRing(entity.fingerprint)
            ?: return entity
        val pub = pubRing.publicKey
        // Without a primary user-ID, the stored userID, name and email are kept.
        val derived = PgpSignatures.getPrimaryUserId(pub) ?: return entity
        // Only the raw user-ID is compared; name and email are re-parsed from it on change.
        return if (derived != entity.userID) {
            val (derivedName, derivedEmail) = UserIds.parseUserId(derived)
            val updated = entity.copy(userID = derived, name = derivedName, email = derivedEmail)
            dao.update(updated)
            entity = updated
            updated
        } else entity
    }
}
