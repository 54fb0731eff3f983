/*
 * Turns entity objects into INSERT statements for the keyring tables, one adapter instance per
 * table. The kind set at construction picks both the SQL in createQuery and the branch in bind, so
 * the entity passed must be the class that kind expects, or the cast in bind throws
 * ClassCastException. Room prepares the query and calls bind for each entity, filling placeholders
 * by 1-based position in the query's column order. bindKey is shared with the pgp_keys update
 * statement in EntityDeleteAdapter.
 */
package app.keyring;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zaldavia.android.data.ApiClientEntity;
import com.zaldavia.android.data.DorlelorPeerEntity;
import com.zaldavia.android.data.FallbackKeyEntity;
import com.zaldavia.android.data.PGPKeyEntity;
import com.zaldavia.android.data.SigningDefaultsEntity;
import com.zaldavia.android.data.groups.RecipientGroupEntity;
import com.zaldavia.android.data.groups.RecipientGroupMemberEntity;

/**
 * Room's insertion adapters of the keyring database; the kind picks the table: pgp_keys (built from
 * the key DAO), 0 allowed_api_clients, 1 dorlelor_peers, 2 fallback_keys, 3 recipient_groups,
 * 4 signing_defaults, 5 recipient_group_members. Every insert but the key's replaces a row with the
 * same primary key.
 */
public final class EntityInsertAdapter extends EntityInsertionAdapter<Object> {
    /**
     * Set apart from the numbered kinds 0 to 5 so the key table has its own switch case.
     */
    public static final int KIND_KEYS = -1;
    public final int kind;

    /**
     * Always gives the pgp_keys adapter; only the database is passed on to Room.
     */
    public EntityInsertAdapter(PgpKeyDaoImpl dao, RoomDatabase database) {
        super(database);
        this.kind = KIND_KEYS;
    }

    /**
     * A kind outside -1 and 0 to 4 reaches the default branches and writes recipient_group_members
     * rows.
     */
    public EntityInsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        // Each case returns a query whose placeholder count equals its column count: 36 for keys,
        // and 5, 7, 3, 3, 4 and 2 for the others.
        switch (kind) {
            case KIND_KEYS:
                // With OR REPLACE, a key row that conflicts with a stored row on a unique column
                // replaces that row instead of failing.
                return "INSERT OR REPLACE INTO `pgp_keys` (`id`,`fingerprint`,`userID`,`userName`,`userEmail`,`algorithm`,`isKeyPair`,`trustLevel`,`createdAt`,`expiresAt`,`contactId`,`contactPhotoUri`,`contactName`,`isSynced`,`isDefault`,`notes`,`armoredPublicKey`,`keyServerUploaded`,`isRevoked`,`revokedAt`,`revocationReason`,`revocationCertificate`,`isCardBacked`,`cardSerial`,`cardAid`,`cardManufacturer`,`cardSigFingerprint`,`cardDecFingerprint`,`cardAuthFingerprint`,`decryptUseCount`,`lastUploadedAt`,`lastCheckedAt`,`deletedAt`,`lastBackedUpAt`,`dorlelorImportedAt`,`lastLocalEditAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 0:
                return "INSERT OR REPLACE INTO `allowed_api_clients` (`packageName`,`signatureSha256`,`grantedAt`,`scopes`,`sshKeyFingerprint`) VALUES (?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `dorlelor_peers` (`identifier`,`lastSeen`,`dorlelorTimestamp`,`dorlelorKeyFingerprint`,`isMutual`,`gossipTimestamp`,`gossipKeyFingerprint`) VALUES (?,?,?,?,?,?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `fallback_keys` (`primaryFingerprint`,`fallbackFingerprint`,`position`) VALUES (?,?,?)";
            case 3:
                return "INSERT OR REPLACE INTO `recipient_groups` (`id`,`name`,`createdAt`) VALUES (?,?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `signing_defaults` (`fingerprint`,`pqcSignerFingerprint`,`classicalSignerFingerprint`,`signOnlySignerFingerprint`) VALUES (?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `recipient_group_members` (`groupId`,`fingerprint`) VALUES (?,?)";
        }
    }

    /**
     * A null String is bound as SQL NULL, and any other value as text.
     */
    static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) statement.bindNull(index); else statement.bindString(index, value);
    }

    /**
     * Boxed Long overload for optional times: null becomes SQL NULL, and a value is bound as an
     * integer.
     */
    static void bindNullable(SupportSQLiteStatement statement, int index, Long value) {
        if (value == null) statement.bindNull(index); else statement.bindLong(index, value);
    }

    /** Binds all 36 columns of a key row, in table order, from index 1. */
    static void bindKey(SupportSQLiteStatement s, PGPKeyEntity e) {
        // Positions follow the pgp_keys column list exactly, from id at 1 through lastLocalEditAt
        // at 36. Adding a column means shifting every later index here and in both queries that
        // use this method.
        s.bindString(1, e.getId());
        s.bindString(2, e.getFingerprint());
        s.bindString(3, e.getUserID());
        s.bindString(4, e.getUserName());
        s.bindString(5, e.getUserEmail());
        // Enums are stored as the text of their constant name, so renaming a constant changes the
        // stored value.
        s.bindString(6, e.getAlgorithm().name());
        // Booleans are stored as 1 or 0, since SQLite has no boolean type.
        s.bindLong(7, e.isKeyPair() ? 1L : 0L);
        s.bindString(8, e.getTrustLevel().name());
        s.bindLong(9, e.getCreatedAt());
        // From here on, optional fields go through bindNullable and are stored as NULL when
        // absent.
        bindNullable(s, 10, e.getExpiresAt());
        bindNullable(s, 11, e.getContactId());
        bindNullable(s, 12, e.getContactPhotoUri());
        bindNullable(s, 13, e.getContactName());
        s.bindLong(14, e.isSynced() ? 1L : 0L);
        s.bindLong(15, e.isDefault() ? 1L : 0L);
        bindNullable(s, 16, e.getNotes());
        bindNullable(s, 17, e.getArmoredPublicKey());
        s.bindLong(18, e.getKeyServerUploaded() ? 1L : 0L);
        s.bindLong(19, e.isRevoked() ? 1L : 0L);
        bindNullable(s, 20, e.getRevokedAt());
        // The reason may be null, so it is turned into its name or into null first, and name() is
        // never called on null.
        bindNullable(s, 21, e.getRevocationReason() == null ? null : e.getRevocationReason().name());
        bindNullable(s, 22, e.getRevocationCertificate());
        s.bindLong(23, e.isCardBacked() ? 1L : 0L);
        bindNullable(s, 24, e.getCardSerial());
        bindNullable(s, 25, e.getCardAid());
        bindNullable(s, 26, e.getCardManufacturer());
        bindNullable(s, 27, e.getCardSigFingerprint());
        bindNullable(s, 28, e.getCardDecFingerprint());
        bindNullable(s, 29, e.getCardAuthFingerprint());
        s.bindLong(30, e.getDecryptUseCount());
        bindNullable(s, 31, e.getLastUploadedAt());
        bindNullable(s, 32, e.getLastCheckedAt());
        bindNullable(s, 33, e.getDeletedAt());
        bindNullable(s, 34, e.getLastBackedUpAt());
        bindNullable(s, 35, e.getDorlelorImportedAt());
        bindNullable(s, 36, e.getLastLocalEditAt());
    }

    /**
     * Each branch casts to the class its kind expects and binds in the column order of that kind's
     * query.
     */
    @Override
    public void bind(SupportSQLiteStatement s, Object entity) {
        switch (kind) {
            case KIND_KEYS:
                bindKey(s, (PGPKeyEntity) entity);
                break;
            case 0: {
                ApiClientEntity e = (ApiClientEntity) entity;
                s.bindString(1, e.getPackageName());
                s.bindString(2, e.getSignatureSha256());
                s.bindLong(3, e.getGrantedAt());
                s.bindLong(4, e.getScopes());
                bindNullable(s, 5, e.getSshKeyFingerprint());
                break;
            }
            case 1: {
                DorlelorPeerEntity e = (DorlelorPeerEntity) entity;
                s.bindString(1, e.getIdentifier());
                s.bindLong(2, e.getLastSeen());
                s.bindLong(3, e.getDorlelorTimestamp());
                bindNullable(s, 4, e.getDorlelorKeyFingerprint());
                // isMutual is stored as 1 or 0, like the key flags.
                s.bindLong(5, e.isMutual() ? 1L : 0L);
                s.bindLong(6, e.getGossipTimestamp());
                bindNullable(s, 7, e.getGossipKeyFingerprint());
                break;
            }
            case 2: {
                FallbackKeyEntity e = (FallbackKeyEntity) entity;
                s.bindString(1, e.getPrimaryFingerprint());
                s.bindString(2, e.getFallbackFingerprint());
                s.bindLong(3, e.getPosition());
                break;
            }
            case 3: {
                RecipientGroupEntity e = (RecipientGroupEntity) entity;
                s.bindString(1, e.getId());
                s.bindString(2, e.getName());
                s.bindLong(3, e.getCreatedAt());
                break;
            }
            case 4: {
                SigningDefaultsEntity e = (SigningDefaultsEntity) entity;
                s.bindString(1, e.getFingerprint());
                bindNullable(s, 2, e.getPqcSignerFingerprint());
                bindNullable(s, 3, e.getClassicalSignerFingerprint());
                bindNullable(s, 4, e.getSignOnlySignerFingerprint());
                break;
            }
            // Also taken by any unlisted kind, which then must pass a RecipientGroupMemberEntity.
            default: {
                RecipientGroupMemberEntity e = (RecipientGroupMemberEntity) entity;
                s.bindString(1, e.getGroupId());
                s.bindString(2, e.getFingerprint());
                break;
            }
        }
    }
}
