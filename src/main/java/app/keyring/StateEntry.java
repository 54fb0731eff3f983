package app.keyring;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.keyring2.RecipientGroupSchema;

/**
 * One step of the keyring database schema, from one version to the next; {@code step} picks the
 * statements. The steps up to version 12 rebuild the history of the tables and columns that the
 * version 12 schema holds, in the order the entities declare them; 12 to 13 makes the fingerprint
 * unique (keeping one row per fingerprint) and 13 to 14 adds the recipient groups.
 */
public final class StateEntry extends Migration {
    public final int step;

    public StateEntry(int startVersion, int endVersion, int step) {
        super(startVersion, endVersion);
        this.step = step;
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        switch (step) {
            case 4: // 1 -> 2: revocation
                db.execSQL("ALTER TABLE `pgp_keys` ADD COLUMN `keyServerUploaded` INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE `pgp_keys` ADD COLUMN `isRevoked` INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE `pgp_keys` ADD COLUMN `revokedAt` INTEGER");
                db.execSQL("ALTER TABLE `pgp_keys` ADD COLUMN `revocationReason` TEXT");
                db.execSQL("ALTER TABLE `pgp_keys` ADD COLUMN `revocationCertificate` TEXT");
                break;
            case 5: // 2 -> 3: keys on smart cards
                db.execSQL("ALTER TABLE `pgp_keys` ADD COLUMN `isCardBacked` INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE `pgp_keys` ADD COLUMN `cardSerial` TEXT");
                db.execSQL("ALTER TABLE `pgp_keys` ADD COLUMN `cardAid` TEXT");
                db.execSQL("ALTER TABLE `pgp_keys` ADD COLUMN `cardManufacturer` TEXT");
                db.execSQL("ALTER TABLE `pgp_keys` ADD COLUMN `cardSigFingerprint` TEXT");
                db.execSQL("ALTER TABLE `pgp_keys` ADD COLUMN `cardDecFingerprint` TEXT");
                db.execSQL("ALTER TABLE `pgp_keys` ADD COLUMN `cardAuthFingerprint` TEXT");
                break;
            case 6: // 3 -> 4
                db.execSQL("ALTER TABLE `pgp_keys` ADD COLUMN `decryptUseCount` INTEGER NOT NULL DEFAULT 0");
                break;
            case 7: // 4 -> 5: apps allowed to use the API
                db.execSQL("CREATE TABLE IF NOT EXISTS `allowed_api_clients` (`packageName` TEXT NOT NULL, `signatureSha256` TEXT NOT NULL, `grantedAt` INTEGER NOT NULL, PRIMARY KEY(`packageName`))");
                break;
            case 8: // 5 -> 6: API scopes and SSH keys
                db.execSQL("ALTER TABLE `allowed_api_clients` ADD COLUMN `scopes` INTEGER NOT NULL DEFAULT 1");
                db.execSQL("ALTER TABLE `allowed_api_clients` ADD COLUMN `sshKeyFingerprint` TEXT");
                break;
            case 9: // 6 -> 7: keyserver upload and check times
                db.execSQL("ALTER TABLE `pgp_keys` ADD COLUMN `lastUploadedAt` INTEGER");
                db.execSQL("ALTER TABLE `pgp_keys` ADD COLUMN `lastCheckedAt` INTEGER");
                break;
            case 10: // 7 -> 8: Autocrypt peers
                db.execSQL("CREATE TABLE IF NOT EXISTS `dorlelor_peers` (`identifier` TEXT NOT NULL, `lastSeen` INTEGER NOT NULL, `dorlelorTimestamp` INTEGER NOT NULL, `dorlelorKeyFingerprint` TEXT, `isMutual` INTEGER NOT NULL, `gossipTimestamp` INTEGER NOT NULL, `gossipKeyFingerprint` TEXT, PRIMARY KEY(`identifier`))");
                break;
            case 11: // 8 -> 9: recycle bin
                db.execSQL("ALTER TABLE `pgp_keys` ADD COLUMN `deletedAt` INTEGER");
                break;
            case 12: // 9 -> 10: fallback keys
                db.execSQL("CREATE TABLE IF NOT EXISTS `fallback_keys` (`primaryFingerprint` TEXT NOT NULL, `fallbackFingerprint` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`primaryFingerprint`, `fallbackFingerprint`))");
                break;
            case 0: // 10 -> 11: backups and Autocrypt imports
                db.execSQL("ALTER TABLE `pgp_keys` ADD COLUMN `lastBackedUpAt` INTEGER");
                db.execSQL("ALTER TABLE `pgp_keys` ADD COLUMN `dorlelorImportedAt` INTEGER");
                break;
            case 1: // 11 -> 12: signing defaults and local edits
                db.execSQL("CREATE TABLE IF NOT EXISTS `signing_defaults` (`fingerprint` TEXT NOT NULL, `pqcSignerFingerprint` TEXT, `classicalSignerFingerprint` TEXT, `signOnlySignerFingerprint` TEXT, PRIMARY KEY(`fingerprint`))");
                db.execSQL("ALTER TABLE `pgp_keys` ADD COLUMN `lastLocalEditAt` INTEGER");
                break;
            case 2: // 12 -> 13: one row per fingerprint (a live row wins over a binned one, then the newest)
                db.execSQL("DELETE FROM `pgp_keys` WHERE rowid NOT IN (SELECT (SELECT k.rowid FROM `pgp_keys` k WHERE k.fingerprint = f.fingerprint ORDER BY (k.deletedAt IS NULL) DESC, k.createdAt DESC, k.rowid DESC LIMIT 1) FROM (SELECT DISTINCT fingerprint FROM `pgp_keys`) f)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pgp_keys_fingerprint` ON `pgp_keys` (`fingerprint`)");
                break;
            default: // 13 -> 14: recipient groups
                for (Object statement : RecipientGroupSchema.createStatements) {
                    db.execSQL((String) statement);
                }
                break;
        }
    }
}
