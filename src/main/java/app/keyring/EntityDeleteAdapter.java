/*
 * Builds one of two pgp_keys statements, chosen by a flag that the constructor sets: a delete by
 * id or a full-row update by id. createQuery and bind both branch on that flag, so the SQL and its
 * parameters always match. The update reuses EntityInsertAdapter.bindKey for the 36 column values
 * and then binds the id once more for the WHERE clause.
 */
package app.keyring;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zaldavia.android.data.PGPKeyEntity;

/**
 * Room's delete and update adapters for pgp_keys: built with a kind it deletes the row with the
 * entity's id; built from the key DAO it writes every column of the row with the entity's id.
 */
public final class EntityDeleteAdapter extends EntityDeletionOrUpdateAdapter<PGPKeyEntity> {
    public final boolean update;

    public EntityDeleteAdapter(RoomDatabase database, int kind) {
        super(database);
        this.update = false;
    }

    public EntityDeleteAdapter(PgpKeyDaoImpl dao, RoomDatabase database) {
        super(database);
        this.update = true;
    }

    @Override
    public String createQuery() {
        if (!update) {
            return "DELETE FROM `pgp_keys` WHERE `id` = ?";
        }
        // The SET list includes id = ? itself, which gets the same id as the WHERE, so the row
        // keeps its id. OR ABORT stops the statement on a constraint conflict.
        return "UPDATE OR ABORT `pgp_keys` SET `id` = ?,`fingerprint` = ?,`userID` = ?,`userName` = ?,`userEmail` = ?,`algorithm` = ?,`isKeyPair` = ?,`trustLevel` = ?,`createdAt` = ?,`expiresAt` = ?,`contactId` = ?,`contactPhotoUri` = ?,`contactName` = ?,`isSynced` = ?,`isDefault` = ?,`notes` = ?,`armoredPublicKey` = ?,`keyServerUploaded` = ?,`isRevoked` = ?,`revokedAt` = ?,`revocationReason` = ?,`revocationCertificate` = ?,`isCardBacked` = ?,`cardSerial` = ?,`cardAid` = ?,`cardManufacturer` = ?,`cardSigFingerprint` = ?,`cardDecFingerprint` = ?,`cardAuthFingerprint` = ?,`decryptUseCount` = ?,`lastUploadedAt` = ?,`lastCheckedAt` = ?,`deletedAt` = ?,`lastBackedUpAt` = ?,`dorlelorImportedAt` = ?,`lastLocalEditAt` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, PGPKeyEntity entity) {
        if (!update) {
            // The delete query has a single parameter, the entity's id.
            statement.bindString(1, entity.getId());
            return;
        }
        EntityInsertAdapter.bindKey(statement, entity);
        statement.bindString(37, entity.getId());
    }
}
