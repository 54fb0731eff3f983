/*
 * Defines the Room schema, version 12, for five tables: it creates them on a fresh database and
 * drops them for a destructive migration. It also binds the database object and its invalidation
 * tracker when a connection opens, and checks the layout found on disk against expected table
 * definitions. RoomOpenHelper decides when each hook runs, and the hooks notify the
 * RoomDatabase.Callback lists held by PGPDatabase_Impl for create, open and destructive migration.
 * The CREATE statements and the column maps in onValidateSchema describe the same tables, so a
 * change to one must be mirrored in the other or validation fails.
 */
package app.dorlelor;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import app.db.SupportDatabase;

import com.zaldavia.android.data.PGPDatabase_Impl;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class SchemaOpenDelegate extends RoomOpenHelper.Delegate {
   /**
    * The Room database whose callback lists and invalidation tracker these hooks use.
    */
   public final PGPDatabase_Impl database;

   public SchemaOpenDelegate(PGPDatabase_Impl database) {
      // The open helper compares this version with the one stored in the database file to decide
      // whether to create, migrate or simply open it.
      super(12);
      this.database = database;
   }

   @Override
   public void createAllTables(SupportDatabase db) {
      // Booleans and timestamps are stored as INTEGER and the only key is id; the columns without
      // NOT NULL here are exactly the ones that onValidateSchema marks as not required.
      db.execSQL("CREATE TABLE IF NOT EXISTS `pgp_keys` (`id` TEXT NOT NULL, `fingerprint` TEXT NOT NULL, `userID` TEXT NOT NULL, `userName` TEXT NOT NULL, `userEmail` TEXT NOT NULL, `algorithm` TEXT NOT NULL, `isKeyPair` INTEGER NOT NULL, `trustLevel` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `expiresAt` INTEGER, `contactId` TEXT, `contactPhotoUri` TEXT, `contactName` TEXT, `isSynced` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `notes` TEXT, `armoredPublicKey` TEXT, `keyServerUploaded` INTEGER NOT NULL, `isRevoked` INTEGER NOT NULL, `revokedAt` INTEGER, `revocationReason` TEXT, `revocationCertificate` TEXT, `isCardBacked` INTEGER NOT NULL, `cardSerial` TEXT, `cardAid` TEXT, `cardManufacturer` TEXT, `cardSigFingerprint` TEXT, `cardDecFingerprint` TEXT, `cardAuthFingerprint` TEXT, `decryptUseCount` INTEGER NOT NULL, `lastUploadedAt` INTEGER, `lastCheckedAt` INTEGER, `deletedAt` INTEGER, `lastBackedUpAt` INTEGER, `dorlelorImportedAt` INTEGER, `lastLocalEditAt` INTEGER, PRIMARY KEY(`id`))");
      // The DEFAULT 1 on scopes must stay in step with the default value "1" expected during
      // validation, because the column comparison includes the default.
      db.execSQL("CREATE TABLE IF NOT EXISTS `allowed_api_clients` (`packageName` TEXT NOT NULL, `signatureSha256` TEXT NOT NULL, `grantedAt` INTEGER NOT NULL, `scopes` INTEGER NOT NULL DEFAULT 1, `sshKeyFingerprint` TEXT, PRIMARY KEY(`packageName`))");
      db.execSQL("CREATE TABLE IF NOT EXISTS `dorlelor_peers` (`identifier` TEXT NOT NULL, `lastSeen` INTEGER NOT NULL, `dorlelorTimestamp` INTEGER NOT NULL, `dorlelorKeyFingerprint` TEXT, `isMutual` INTEGER NOT NULL, `gossipTimestamp` INTEGER NOT NULL, `gossipKeyFingerprint` TEXT, PRIMARY KEY(`identifier`))");
      // The two-column key allows each pair of primary and fallback fingerprints only once, while
      // position is a separate non-key column.
      db.execSQL("CREATE TABLE IF NOT EXISTS `fallback_keys` (`primaryFingerprint` TEXT NOT NULL, `fallbackFingerprint` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`primaryFingerprint`, `fallbackFingerprint`))");
      db.execSQL("CREATE TABLE IF NOT EXISTS `signing_defaults` (`fingerprint` TEXT NOT NULL, `pqcSignerFingerprint` TEXT, `classicalSignerFingerprint` TEXT, `signOnlySignerFingerprint` TEXT, PRIMARY KEY(`fingerprint`))");
      // Room keeps a one-row table whose stored identity hash it compares on later opens; INSERT
      // OR REPLACE keeps that table at a single row, keyed by 42.
      db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '73af6056e10bfa796f79b3b477149e99')");
   }

   @Override
   public void dropAllTables(SupportDatabase db) {
      // None of the tables declares a foreign key, so the drop order does not matter; the
      // destructive-migration callbacks are notified only after all five tables are gone.
      db.execSQL("DROP TABLE IF EXISTS `pgp_keys`");
      db.execSQL("DROP TABLE IF EXISTS `allowed_api_clients`");
      db.execSQL("DROP TABLE IF EXISTS `dorlelor_peers`");
      db.execSQL("DROP TABLE IF EXISTS `fallback_keys`");
      db.execSQL("DROP TABLE IF EXISTS `signing_defaults`");
      // When no callback list is set, the null check skips notification instead of failing.
      List callbacks = PGPDatabase_Impl.getDropCallbacks(this.database);
      if (callbacks != null) {
         Iterator iterator = callbacks.iterator();

         while (iterator.hasNext()) {
            ((RoomDatabase.Callback)iterator.next()).onDestructiveMigration(db);
         }
      }

   }

   @Override
   public void onCreate(SupportDatabase db) {
      // Each registered create callback receives the new database, in list order.
      List callbacks = PGPDatabase_Impl.getCreateCallbacks(this.database);
      if (callbacks != null) {
         Iterator iterator = callbacks.iterator();

         while (iterator.hasNext()) {
            ((RoomDatabase.Callback)iterator.next()).onCreate(db);
         }
      }

   }

   @Override
   public void onOpen(SupportDatabase db) {
      // The database is attached and the invalidation tracker set up before any open callback
      // runs, so callbacks that query or observe tables find both already in place.
      PGPDatabase_Impl.attachDatabase(this.database, db);
      this.database.internalInitInvalidationTracker(db);
      List callbacks = PGPDatabase_Impl.getOpenCallbacks(this.database);
      if (callbacks != null) {
         Iterator iterator = callbacks.iterator();

         while (iterator.hasNext()) {
            ((RoomDatabase.Callback)iterator.next()).onOpen(db);
         }
      }

   }

   /**
    * No step is needed after migrations complete.
    */
   @Override
   public void onPostMigrate(SupportDatabase db) {
   }

   @Override
   public void onPreMigrate(SupportDatabase db) throws IOException {
      // Room's FTS sync triggers are removed before migration steps run.
      DBUtil.dropFtsSyncTriggers(db);
   }

   @Override
   public RoomOpenHelper.ValidationResult onValidateSchema(SupportDatabase db) throws IOException {
      // Each Column takes a name, a type affinity, a not-null flag, a position in the primary key
      // (0 when the column is not part of the key), a default value and a creation source. For
      // example, id is TEXT, not null and the first key column.
      HashMap columns = new HashMap(36);
      columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, (String)null, 1));
      columns.put("fingerprint", new TableInfo.Column("fingerprint", "TEXT", true, 0, (String)null, 1));
      columns.put("userID", new TableInfo.Column("userID", "TEXT", true, 0, (String)null, 1));
      columns.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, (String)null, 1));
      columns.put("userEmail", new TableInfo.Column("userEmail", "TEXT", true, 0, (String)null, 1));
      columns.put("algorithm", new TableInfo.Column("algorithm", "TEXT", true, 0, (String)null, 1));
      columns.put("isKeyPair", new TableInfo.Column("isKeyPair", "INTEGER", true, 0, (String)null, 1));
      columns.put("trustLevel", new TableInfo.Column("trustLevel", "TEXT", true, 0, (String)null, 1));
      columns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, (String)null, 1));
      columns.put("expiresAt", new TableInfo.Column("expiresAt", "INTEGER", false, 0, (String)null, 1));
      columns.put("contactId", new TableInfo.Column("contactId", "TEXT", false, 0, (String)null, 1));
      columns.put("contactPhotoUri", new TableInfo.Column("contactPhotoUri", "TEXT", false, 0, (String)null, 1));
      columns.put("contactName", new TableInfo.Column("contactName", "TEXT", false, 0, (String)null, 1));
      columns.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, (String)null, 1));
      columns.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, (String)null, 1));
      columns.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, (String)null, 1));
      columns.put("armoredPublicKey", new TableInfo.Column("armoredPublicKey", "TEXT", false, 0, (String)null, 1));
      columns.put("keyServerUploaded", new TableInfo.Column("keyServerUploaded", "INTEGER", true, 0, (String)null, 1));
      columns.put("isRevoked", new TableInfo.Column("isRevoked", "INTEGER", true, 0, (String)null, 1));
      columns.put("revokedAt", new TableInfo.Column("revokedAt", "INTEGER", false, 0, (String)null, 1));
      columns.put("revocationReason", new TableInfo.Column("revocationReason", "TEXT", false, 0, (String)null, 1));
      columns.put("revocationCertificate", new TableInfo.Column("revocationCertificate", "TEXT", false, 0, (String)null, 1));
      columns.put("isCardBacked", new TableInfo.Column("isCardBacked", "INTEGER", true, 0, (String)null, 1));
      columns.put("cardSerial", new TableInfo.Column("cardSerial", "TEXT", false, 0, (String)null, 1));
      columns.put("cardAid", new TableInfo.Column("cardAid", "TEXT", false, 0, (String)null, 1));
      columns.put("cardManufacturer", new TableInfo.Column("cardManufacturer", "TEXT", false, 0, (String)null, 1));
      columns.put("cardSigFingerprint", new TableInfo.Column("cardSigFingerprint", "TEXT", false, 0, (String)null, 1));
      columns.put("cardDecFingerprint", new TableInfo.Column("cardDecFingerprint", "TEXT", false, 0, (String)null, 1));
      columns.put("cardAuthFingerprint", new TableInfo.Column("cardAuthFingerprint", "TEXT", false, 0, (String)null, 1));
      columns.put("decryptUseCount", new TableInfo.Column("decryptUseCount", "INTEGER", true, 0, (String)null, 1));
      columns.put("lastUploadedAt", new TableInfo.Column("lastUploadedAt", "INTEGER", false, 0, (String)null, 1));
      columns.put("lastCheckedAt", new TableInfo.Column("lastCheckedAt", "INTEGER", false, 0, (String)null, 1));
      columns.put("deletedAt", new TableInfo.Column("deletedAt", "INTEGER", false, 0, (String)null, 1));
      columns.put("lastBackedUpAt", new TableInfo.Column("lastBackedUpAt", "INTEGER", false, 0, (String)null, 1));
      columns.put("dorlelorImportedAt", new TableInfo.Column("dorlelorImportedAt", "INTEGER", false, 0, (String)null, 1));
      columns.put("lastLocalEditAt", new TableInfo.Column("lastLocalEditAt", "INTEGER", false, 0, (String)null, 1));
      // The expected table declares no foreign keys and no indices, matching the CREATE statement
      // above.
      TableInfo expected = new TableInfo("pgp_keys", columns, new HashSet(0), new HashSet(0));
      // TableInfo.read builds the same description from the live database, so equals compares what
      // is actually on disk against what this code expects.
      TableInfo found = TableInfo.read(db, "pgp_keys");
      // The check stops at the first table that differs; the result carries both descriptions so
      // the open helper can report exactly which columns disagree, and the later tables are not
      // checked.
      if (!expected.equals(found)) {
         return new RoomOpenHelper.ValidationResult(false, "pgp_keys(com.zaldavia.android.data.PGPKeyEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
      } else {
         columns = new HashMap(5);
         columns.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, (String)null, 1));
         columns.put("signatureSha256", new TableInfo.Column("signatureSha256", "TEXT", true, 0, (String)null, 1));
         columns.put("grantedAt", new TableInfo.Column("grantedAt", "INTEGER", true, 0, (String)null, 1));
         // This is the only expected column with a default value; it matches the DEFAULT 1 clause
         // of the CREATE statement.
         columns.put("scopes", new TableInfo.Column("scopes", "INTEGER", true, 0, "1", 1));
         columns.put("sshKeyFingerprint", new TableInfo.Column("sshKeyFingerprint", "TEXT", false, 0, (String)null, 1));
         expected = new TableInfo("allowed_api_clients", columns, new HashSet(0), new HashSet(0));
         found = TableInfo.read(db, "allowed_api_clients");
         if (!expected.equals(found)) {
            return new RoomOpenHelper.ValidationResult(false, "allowed_api_clients(com.zaldavia.android.data.ApiClientEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
         } else {
            columns = new HashMap(7);
            columns.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 1, (String)null, 1));
            columns.put("lastSeen", new TableInfo.Column("lastSeen", "INTEGER", true, 0, (String)null, 1));
            columns.put("dorlelorTimestamp", new TableInfo.Column("dorlelorTimestamp", "INTEGER", true, 0, (String)null, 1));
            columns.put("dorlelorKeyFingerprint", new TableInfo.Column("dorlelorKeyFingerprint", "TEXT", false, 0, (String)null, 1));
            columns.put("isMutual", new TableInfo.Column("isMutual", "INTEGER", true, 0, (String)null, 1));
            columns.put("gossipTimestamp", new TableInfo.Column("gossipTimestamp", "INTEGER", true, 0, (String)null, 1));
            columns.put("gossipKeyFingerprint", new TableInfo.Column("gossipKeyFingerprint", "TEXT", false, 0, (String)null, 1));
            expected = new TableInfo("dorlelor_peers", columns, new HashSet(0), new HashSet(0));
            found = TableInfo.read(db, "dorlelor_peers");
            if (!expected.equals(found)) {
               return new RoomOpenHelper.ValidationResult(false, "dorlelor_peers(com.zaldavia.android.data.DorlelorPeerEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
            } else {
               columns = new HashMap(3);
               columns.put("primaryFingerprint", new TableInfo.Column("primaryFingerprint", "TEXT", true, 1, (String)null, 1));
               // Key positions 1 and 2 follow the column order of the composite PRIMARY KEY, so
               // swapping them makes validation fail.
               columns.put("fallbackFingerprint", new TableInfo.Column("fallbackFingerprint", "TEXT", true, 2, (String)null, 1));
               columns.put("position", new TableInfo.Column("position", "INTEGER", true, 0, (String)null, 1));
               expected = new TableInfo("fallback_keys", columns, new HashSet(0), new HashSet(0));
               found = TableInfo.read(db, "fallback_keys");
               if (!expected.equals(found)) {
                  return new RoomOpenHelper.ValidationResult(false, "fallback_keys(com.zaldavia.android.data.FallbackKeyEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
               } else {
                  columns = new HashMap(4);
                  columns.put("fingerprint", new TableInfo.Column("fingerprint", "TEXT", true, 1, (String)null, 1));
                  columns.put("pqcSignerFingerprint", new TableInfo.Column("pqcSignerFingerprint", "TEXT", false, 0, (String)null, 1));
                  columns.put("classicalSignerFingerprint", new TableInfo.Column("classicalSignerFingerprint", "TEXT", false, 0, (String)null, 1));
                  columns.put("signOnlySignerFingerprint", new TableInfo.Column("signOnlySignerFingerprint", "TEXT", false, 0, (String)null, 1));
                  expected = new TableInfo("signing_defaults", columns, new HashSet(0), new HashSet(0));
                  found = TableInfo.read(db, "signing_defaults");
                  if (!expected.equals(found)) {
                     return new RoomOpenHelper.ValidationResult(false, "signing_defaults(com.zaldavia.android.data.SigningDefaultsEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                  } else {
                     // The result is valid only after all five tables have matched.
                     return new RoomOpenHelper.ValidationResult(true, (String)null);
                  }
               }
            }
         }
      }
   }
}
