/*
 * Reloads a key's public ring by fingerprint and copies one derived field into the entity, writing
 * it through the DAO only when it changed; the entity is returned either way.
 */
package app.keys3

import app.dorlelor.UserIds
import app.pgp.PgpSignatures
import com.zaldavia.android.data.PGPKeyEntity
import org.bouncycastle.openpgp.PGPPublicKey

// Mode 0 syncs the stored expiry date, any other mode the primary user ID.
class KeyMetadataSync (private val original: PGPKeyEntity, private val importer: KeyRepository, private val mode: Int){
    suspend fun run (): PGPKeyEntity {
        var entity = original


        var algo = entity.algorithm
        // Keys with non-standard algorithms, or with no stored ring, come back unchanged.
        if (algo.isNonStandard()) { return entity }
        var fingerp = entity.fingerprint


        var pubring = importer.findPublicKeyRing(fingerp)
        if (pubring == null) { return entity }
        var storedkey : PGPPublicKey = pubring.publicKey


        if (mode == 0) {
            var valid = storedkey.validSeconds
            // A non-positive validSeconds means no expiry; for example, creation at 1000 ms with
            // 60 s of validity gives 61000 ms.
            var exts : Long? = if (valid <= 0 ) { null } else { (storedkey.creationTime.time + (valid * 1000))  }
            if (exts != entity.expiresAt) { entity = entity.copy(expiresAt = exts) ; importer.keyDao.update(entity) }
        } else {
            var names = PgpSignatures.selectPrimaryUserId(storedkey)
            // The entity changes only when a primary ID is selected and it differs; parseUserId
            // supplies the name and email.
            if (names != null) { if (names != entity.userID) {
                var other = UserIds.parseUserId(names)
                entity = entity.copy(userID = names , userName = other.first , userEmail = other.second)
                importer.keyDao.update(entity)
            }}
        }


        return entity
    }
}
