/*
 * Tells Room how to build, drop and check this database's schema at schema version 14, and passes
 * open, create and destructive-migration events on to the database's registered callbacks. Room's
 * open helper calls createAllTables for a new file, dropAllTables during a destructive migration,
 * onPreMigrate and onPostMigrate around migrations, and onValidateSchema to compare the live
 * tables with what the entity classes expect. The delegate shares state with the PGPDatabase_Impl
 * it wraps. It reads that object's callback list, and on open it stores the live connection there
 * before invalidation tracking starts. The CREATE statements and the expected TableInfo
 * descriptions must describe the same columns, keys and indices, or validation fails.
 */
package app.keyring;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zaldavia.android.data.PGPDatabase_Impl;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class DatabaseOpenDelegate extends RoomOpenHelper.Delegate {
   /**
    * Database object whose callback list and live-connection field the hooks below read or write.
    * It is set once, in the constructor.
    */
   public final PGPDatabase_Impl database;

   @Override
   public void onCreate(SupportSQLiteDatabase db) {
      // The callback list may be null, and then no callback runs. Each element is cast to
      // RoomDatabase.Callback, so an element of any other type throws ClassCastException.
      List list = this.database.mCallbacks;
      if (list != null) {
         for (Object value : list) {
            RoomDatabase.Callback callback = (RoomDatabase.Callback) value;
            callback.onCreate(db);
         }
      }
   }

   @Override
   public void onOpen(SupportSQLiteDatabase db) {
      PGPDatabase_Impl database = this.database;
      // The connection is stored on the database object first, so it is in place before
      // invalidation tracking is set up and before any callback's onOpen runs.
      database.mDatabase = db;
      database.internalInitInvalidationTracker(db);
      List callbacks = database.mCallbacks;
      if (callbacks != null) {
         for (Object value : callbacks) {
            RoomDatabase.Callback callback = (RoomDatabase.Callback) value;
            callback.onOpen(db);
         }
      }
   }

   @Override
   public void onPreMigrate(SupportSQLiteDatabase db) throws IOException {
      // Runs before any migration step and only drops FTS sync triggers through Room's DBUtil. The
      // schema created below declares no FTS tables.
      DBUtil.dropFtsSyncTriggers(db);
   }

   @Override
   public void createAllTables(SupportSQLiteDatabase db) {
      // Every statement uses IF NOT EXISTS, so on a file that already holds some of these tables
      // the existing ones are skipped instead of failing. An existing table is left as it is even
      // if its columns differ, and onValidateSchema then reports the difference. Columns declared
      // without NOT NULL, such as expiresAt or notes, are the ones that validation expects to be
      // nullable.
      db.execSQL("CREATE TABLE IF NOT EXISTS `pgp_keys` (`id` TEXT NOT NULL, `fingerprint` TEXT NOT NULL, `userID` TEXT NOT NULL, `userName` TEXT NOT NULL, `userEmail` TEXT NOT NULL, `algorithm` TEXT NOT NULL, `isKeyPair` INTEGER NOT NULL, `trustLevel` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `expiresAt` INTEGER, `contactId` TEXT, `contactPhotoUri` TEXT, `contactName` TEXT, `isSynced` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `notes` TEXT, `armoredPublicKey` TEXT, `keyServerUploaded` INTEGER NOT NULL, `isRevoked` INTEGER NOT NULL, `revokedAt` INTEGER, `revocationReason` TEXT, `revocationCertificate` TEXT, `isCardBacked` INTEGER NOT NULL, `cardSerial` TEXT, `cardAid` TEXT, `cardManufacturer` TEXT, `cardSigFingerprint` TEXT, `cardDecFingerprint` TEXT, `cardAuthFingerprint` TEXT, `decryptUseCount` INTEGER NOT NULL, `lastUploadedAt` INTEGER, `lastCheckedAt` INTEGER, `deletedAt` INTEGER, `lastBackedUpAt` INTEGER, `dorlelorImportedAt` INTEGER, `lastLocalEditAt` INTEGER, PRIMARY KEY(`id`))");
      // The unique index makes SQLite reject a second row with a fingerprint that is already
      // present, even though id is the primary key. Validation expects this index with its unique
      // flag set to true.
      db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pgp_keys_fingerprint` ON `pgp_keys` (`fingerprint`)");
      // scopes has DEFAULT 1, so a row inserted without that column stores 1. The expected column
      // in onValidateSchema carries the same default as the string "1".
      db.execSQL("CREATE TABLE IF NOT EXISTS `allowed_api_clients` (`packageName` TEXT NOT NULL, `signatureSha256` TEXT NOT NULL, `grantedAt` INTEGER NOT NULL, `scopes` INTEGER NOT NULL DEFAULT 1, `sshKeyFingerprint` TEXT, PRIMARY KEY(`packageName`))");
      db.execSQL("CREATE TABLE IF NOT EXISTS `dorlelor_peers` (`identifier` TEXT NOT NULL, `lastSeen` INTEGER NOT NULL, `dorlelorTimestamp` INTEGER NOT NULL, `dorlelorKeyFingerprint` TEXT, `isMutual` INTEGER NOT NULL, `gossipTimestamp` INTEGER NOT NULL, `gossipKeyFingerprint` TEXT, PRIMARY KEY(`identifier`))");
      // Composite primary key with one row per pair of fingerprints. The same fallback can be
      // listed under several primaries, but only once under each.
      db.execSQL("CREATE TABLE IF NOT EXISTS `fallback_keys` (`primaryFingerprint` TEXT NOT NULL, `fallbackFingerprint` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`primaryFingerprint`, `fallbackFingerprint`))");
      db.execSQL("CREATE TABLE IF NOT EXISTS `signing_defaults` (`fingerprint` TEXT NOT NULL, `pqcSignerFingerprint` TEXT, `classicalSignerFingerprint` TEXT, `signOnlySignerFingerprint` TEXT, PRIMARY KEY(`fingerprint`))");
      db.execSQL("CREATE TABLE IF NOT EXISTS `recipient_groups` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
      // The composite key's index begins with groupId, which does not help queries that filter by
      // fingerprint alone. The separate non-unique index on the next line covers those.
      db.execSQL("CREATE TABLE IF NOT EXISTS `recipient_group_members` (`groupId` TEXT NOT NULL, `fingerprint` TEXT NOT NULL, PRIMARY KEY(`groupId`, `fingerprint`))");
      db.execSQL("CREATE INDEX IF NOT EXISTS `index_recipient_group_members_fingerprint` ON `recipient_group_members` (`fingerprint`)");
      // room_master_table is not one of the entity tables, and dropAllTables does not drop it.
      db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // INSERT OR REPLACE on the fixed id keeps a single identity row even when this method runs
      // again, overwriting the stored hash string.
      db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c1ad09e83bce60077f3ce53b40e5002')");
   }

   @Override
   public void dropAllTables(SupportSQLiteDatabase db) {
      // Drops only the seven entity tables and keeps room_master_table, whose row the INSERT OR
      // REPLACE in createAllTables overwrites. IF EXISTS lets an already missing table pass
      // without error.
      db.execSQL("DROP TABLE IF EXISTS `pgp_keys`");
      db.execSQL("DROP TABLE IF EXISTS `allowed_api_clients`");
      db.execSQL("DROP TABLE IF EXISTS `dorlelor_peers`");
      db.execSQL("DROP TABLE IF EXISTS `fallback_keys`");
      db.execSQL("DROP TABLE IF EXISTS `signing_defaults`");
      db.execSQL("DROP TABLE IF EXISTS `recipient_groups`");
      db.execSQL("DROP TABLE IF EXISTS `recipient_group_members`");
      // Callbacks hear of the destructive migration only after every drop has succeeded. If a DROP
      // throws, no callback runs.
      List callbacks = this.database.mCallbacks;
      if (callbacks != null) {
         for (Object value : callbacks) {
            RoomDatabase.Callback callback = (RoomDatabase.Callback) value;
            callback.onDestructiveMigration(db);
         }
      }
   }

   /**
    * Does nothing after a migration, since nothing that onPreMigrate sets up needs to be undone
    * here.
    */
   @Override
   public void onPostMigrate(SupportSQLiteDatabase db) {
   }

   @Override
   public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) throws IOException {
      // Each table is checked in turn. The expected columns, foreign keys and indices are built,
      // the live table is read with TableInfo.read, and the first table whose description differs
      // ends the method with a failed result; later tables are not checked. The map size of 36
      // matches the number of pgp_keys columns.
      HashMap<String, TableInfo.Column> pgpKeysColumns = new HashMap<>(36);
      // The first five Column arguments are name, SQL type, not-null flag, position in the primary
      // key (0 when the column is not part of it) and default value. Here id is the first and only
      // key column.
      pgpKeysColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
      pgpKeysColumns.put("fingerprint", new TableInfo.Column("fingerprint", "TEXT", true, 0, null, 1));
      pgpKeysColumns.put("userID", new TableInfo.Column("userID", "TEXT", true, 0, null, 1));
      pgpKeysColumns.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, 1));
      pgpKeysColumns.put("userEmail", new TableInfo.Column("userEmail", "TEXT", true, 0, null, 1));
      pgpKeysColumns.put("algorithm", new TableInfo.Column("algorithm", "TEXT", true, 0, null, 1));
      pgpKeysColumns.put("isKeyPair", new TableInfo.Column("isKeyPair", "INTEGER", true, 0, null, 1));
      pgpKeysColumns.put("trustLevel", new TableInfo.Column("trustLevel", "TEXT", true, 0, null, 1));
      pgpKeysColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
      // expiresAt passes false for not-null, matching its plain INTEGER declaration without NOT
      // NULL. Changing only one of the two sides makes validation fail.
      pgpKeysColumns.put("expiresAt", new TableInfo.Column("expiresAt", "INTEGER", false, 0, null, 1));
      pgpKeysColumns.put("contactId", new TableInfo.Column("contactId", "TEXT", false, 0, null, 1));
      pgpKeysColumns.put("contactPhotoUri", new TableInfo.Column("contactPhotoUri", "TEXT", false, 0, null, 1));
      pgpKeysColumns.put("contactName", new TableInfo.Column("contactName", "TEXT", false, 0, null, 1));
      pgpKeysColumns.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, 1));
      pgpKeysColumns.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, 1));
      pgpKeysColumns.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
      pgpKeysColumns.put("armoredPublicKey", new TableInfo.Column("armoredPublicKey", "TEXT", false, 0, null, 1));
      pgpKeysColumns.put("keyServerUploaded", new TableInfo.Column("keyServerUploaded", "INTEGER", true, 0, null, 1));
      pgpKeysColumns.put("isRevoked", new TableInfo.Column("isRevoked", "INTEGER", true, 0, null, 1));
      pgpKeysColumns.put("revokedAt", new TableInfo.Column("revokedAt", "INTEGER", false, 0, null, 1));
      pgpKeysColumns.put("revocationReason", new TableInfo.Column("revocationReason", "TEXT", false, 0, null, 1));
      pgpKeysColumns.put("revocationCertificate", new TableInfo.Column("revocationCertificate", "TEXT", false, 0, null, 1));
      pgpKeysColumns.put("isCardBacked", new TableInfo.Column("isCardBacked", "INTEGER", true, 0, null, 1));
      pgpKeysColumns.put("cardSerial", new TableInfo.Column("cardSerial", "TEXT", false, 0, null, 1));
      pgpKeysColumns.put("cardAid", new TableInfo.Column("cardAid", "TEXT", false, 0, null, 1));
      pgpKeysColumns.put("cardManufacturer", new TableInfo.Column("cardManufacturer", "TEXT", false, 0, null, 1));
      pgpKeysColumns.put("cardSigFingerprint", new TableInfo.Column("cardSigFingerprint", "TEXT", false, 0, null, 1));
      pgpKeysColumns.put("cardDecFingerprint", new TableInfo.Column("cardDecFingerprint", "TEXT", false, 0, null, 1));
      pgpKeysColumns.put("cardAuthFingerprint", new TableInfo.Column("cardAuthFingerprint", "TEXT", false, 0, null, 1));
      pgpKeysColumns.put("decryptUseCount", new TableInfo.Column("decryptUseCount", "INTEGER", true, 0, null, 1));
      pgpKeysColumns.put("lastUploadedAt", new TableInfo.Column("lastUploadedAt", "INTEGER", false, 0, null, 1));
      pgpKeysColumns.put("lastCheckedAt", new TableInfo.Column("lastCheckedAt", "INTEGER", false, 0, null, 1));
      pgpKeysColumns.put("deletedAt", new TableInfo.Column("deletedAt", "INTEGER", false, 0, null, 1));
      pgpKeysColumns.put("lastBackedUpAt", new TableInfo.Column("lastBackedUpAt", "INTEGER", false, 0, null, 1));
      pgpKeysColumns.put("dorlelorImportedAt", new TableInfo.Column("dorlelorImportedAt", "INTEGER", false, 0, null, 1));
      pgpKeysColumns.put("lastLocalEditAt", new TableInfo.Column("lastLocalEditAt", "INTEGER", false, 0, null, 1));
      // An empty foreign-key set means the live table must also have no foreign keys to compare
      // equal.
      HashSet<TableInfo.ForeignKey> pgpKeysForeignKeys = new HashSet<>(0);
      HashSet<TableInfo.Index> pgpKeysIndices = new HashSet<>(1);
      // Must match the CREATE UNIQUE INDEX in createAllTables: the same name, unique, and the
      // single fingerprint column in ascending order.
      pgpKeysIndices.add(new TableInfo.Index("index_pgp_keys_fingerprint", true, Arrays.asList("fingerprint"), Arrays.asList("ASC")));
      TableInfo pgpKeysInfo = new TableInfo("pgp_keys", pgpKeysColumns, pgpKeysForeignKeys, pgpKeysIndices);
      // Reads the current columns, foreign keys and indices of pgp_keys from the open database,
      // for comparison with the expected description.
      TableInfo pgpKeysExisting = TableInfo.read(db, "pgp_keys");
      if (!pgpKeysInfo.equals(pgpKeysExisting)) {
         // The message names the table and its entity class, then prints the expected and found
         // descriptions so the differing column or index can be spotted.
         return new RoomOpenHelper.ValidationResult(false, "pgp_keys(com.zaldavia.android.data.PGPKeyEntity).\n Expected:\n" + pgpKeysInfo + "\n Found:\n" + pgpKeysExisting);
      }
      HashMap<String, TableInfo.Column> allowedApiClientsColumns = new HashMap<>(5);
      allowedApiClientsColumns.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, 1));
      allowedApiClientsColumns.put("signatureSha256", new TableInfo.Column("signatureSha256", "TEXT", true, 0, null, 1));
      allowedApiClientsColumns.put("grantedAt", new TableInfo.Column("grantedAt", "INTEGER", true, 0, null, 1));
      // The default "1" mirrors DEFAULT 1 in the CREATE statement. A live table built without that
      // default fails validation here.
      allowedApiClientsColumns.put("scopes", new TableInfo.Column("scopes", "INTEGER", true, 0, "1", 1));
      allowedApiClientsColumns.put("sshKeyFingerprint", new TableInfo.Column("sshKeyFingerprint", "TEXT", false, 0, null, 1));
      HashSet<TableInfo.ForeignKey> allowedApiClientsForeignKeys = new HashSet<>(0);
      HashSet<TableInfo.Index> allowedApiClientsIndices = new HashSet<>(0);
      TableInfo allowedApiClientsInfo = new TableInfo("allowed_api_clients", allowedApiClientsColumns, allowedApiClientsForeignKeys, allowedApiClientsIndices);
      TableInfo allowedApiClientsExisting = TableInfo.read(db, "allowed_api_clients");
      if (!allowedApiClientsInfo.equals(allowedApiClientsExisting)) {
         return new RoomOpenHelper.ValidationResult(false, "allowed_api_clients(com.zaldavia.android.data.ApiClientEntity).\n Expected:\n" + allowedApiClientsInfo + "\n Found:\n" + allowedApiClientsExisting);
      }
      HashMap<String, TableInfo.Column> dorlelorPeersColumns = new HashMap<>(7);
      dorlelorPeersColumns.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 1, null, 1));
      dorlelorPeersColumns.put("lastSeen", new TableInfo.Column("lastSeen", "INTEGER", true, 0, null, 1));
      dorlelorPeersColumns.put("dorlelorTimestamp", new TableInfo.Column("dorlelorTimestamp", "INTEGER", true, 0, null, 1));
      dorlelorPeersColumns.put("dorlelorKeyFingerprint", new TableInfo.Column("dorlelorKeyFingerprint", "TEXT", false, 0, null, 1));
      dorlelorPeersColumns.put("isMutual", new TableInfo.Column("isMutual", "INTEGER", true, 0, null, 1));
      dorlelorPeersColumns.put("gossipTimestamp", new TableInfo.Column("gossipTimestamp", "INTEGER", true, 0, null, 1));
      dorlelorPeersColumns.put("gossipKeyFingerprint", new TableInfo.Column("gossipKeyFingerprint", "TEXT", false, 0, null, 1));
      HashSet<TableInfo.ForeignKey> dorlelorPeersForeignKeys = new HashSet<>(0);
      HashSet<TableInfo.Index> dorlelorPeersIndices = new HashSet<>(0);
      TableInfo dorlelorPeersInfo = new TableInfo("dorlelor_peers", dorlelorPeersColumns, dorlelorPeersForeignKeys, dorlelorPeersIndices);
      TableInfo dorlelorPeersExisting = TableInfo.read(db, "dorlelor_peers");
      if (!dorlelorPeersInfo.equals(dorlelorPeersExisting)) {
         return new RoomOpenHelper.ValidationResult(false, "dorlelor_peers(com.zaldavia.android.data.DorlelorPeerEntity).\n Expected:\n" + dorlelorPeersInfo + "\n Found:\n" + dorlelorPeersExisting);
      }
      HashMap<String, TableInfo.Column> fallbackKeysColumns = new HashMap<>(3);
      // Positions 1 and 2 mirror PRIMARY KEY(primaryFingerprint, fallbackFingerprint). Swapping
      // them would not match the live table's key order.
      fallbackKeysColumns.put("primaryFingerprint", new TableInfo.Column("primaryFingerprint", "TEXT", true, 1, null, 1));
      fallbackKeysColumns.put("fallbackFingerprint", new TableInfo.Column("fallbackFingerprint", "TEXT", true, 2, null, 1));
      fallbackKeysColumns.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
      HashSet<TableInfo.ForeignKey> fallbackKeysForeignKeys = new HashSet<>(0);
      HashSet<TableInfo.Index> fallbackKeysIndices = new HashSet<>(0);
      TableInfo fallbackKeysInfo = new TableInfo("fallback_keys", fallbackKeysColumns, fallbackKeysForeignKeys, fallbackKeysIndices);
      TableInfo fallbackKeysExisting = TableInfo.read(db, "fallback_keys");
      if (!fallbackKeysInfo.equals(fallbackKeysExisting)) {
         return new RoomOpenHelper.ValidationResult(false, "fallback_keys(com.zaldavia.android.data.FallbackKeyEntity).\n Expected:\n" + fallbackKeysInfo + "\n Found:\n" + fallbackKeysExisting);
      }
      HashMap<String, TableInfo.Column> signingDefaultsColumns = new HashMap<>(4);
      signingDefaultsColumns.put("fingerprint", new TableInfo.Column("fingerprint", "TEXT", true, 1, null, 1));
      signingDefaultsColumns.put("pqcSignerFingerprint", new TableInfo.Column("pqcSignerFingerprint", "TEXT", false, 0, null, 1));
      signingDefaultsColumns.put("classicalSignerFingerprint", new TableInfo.Column("classicalSignerFingerprint", "TEXT", false, 0, null, 1));
      signingDefaultsColumns.put("signOnlySignerFingerprint", new TableInfo.Column("signOnlySignerFingerprint", "TEXT", false, 0, null, 1));
      HashSet<TableInfo.ForeignKey> signingDefaultsForeignKeys = new HashSet<>(0);
      HashSet<TableInfo.Index> signingDefaultsIndices = new HashSet<>(0);
      TableInfo signingDefaultsInfo = new TableInfo("signing_defaults", signingDefaultsColumns, signingDefaultsForeignKeys, signingDefaultsIndices);
      TableInfo signingDefaultsExisting = TableInfo.read(db, "signing_defaults");
      if (!signingDefaultsInfo.equals(signingDefaultsExisting)) {
         return new RoomOpenHelper.ValidationResult(false, "signing_defaults(com.zaldavia.android.data.SigningDefaultsEntity).\n Expected:\n" + signingDefaultsInfo + "\n Found:\n" + signingDefaultsExisting);
      }
      HashMap<String, TableInfo.Column> recipientGroupsColumns = new HashMap<>(3);
      recipientGroupsColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
      recipientGroupsColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
      recipientGroupsColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
      HashSet<TableInfo.ForeignKey> recipientGroupsForeignKeys = new HashSet<>(0);
      HashSet<TableInfo.Index> recipientGroupsIndices = new HashSet<>(0);
      TableInfo recipientGroupsInfo = new TableInfo("recipient_groups", recipientGroupsColumns, recipientGroupsForeignKeys, recipientGroupsIndices);
      TableInfo recipientGroupsExisting = TableInfo.read(db, "recipient_groups");
      if (!recipientGroupsInfo.equals(recipientGroupsExisting)) {
         return new RoomOpenHelper.ValidationResult(false, "recipient_groups(com.zaldavia.android.data.groups.RecipientGroupEntity).\n Expected:\n" + recipientGroupsInfo + "\n Found:\n" + recipientGroupsExisting);
      }
      HashMap<String, TableInfo.Column> recipientGroupMembersColumns = new HashMap<>(2);
      // groupId is key position 1 and fingerprint is position 2, matching PRIMARY KEY(groupId,
      // fingerprint).
      recipientGroupMembersColumns.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1, null, 1));
      recipientGroupMembersColumns.put("fingerprint", new TableInfo.Column("fingerprint", "TEXT", true, 2, null, 1));
      HashSet<TableInfo.ForeignKey> recipientGroupMembersForeignKeys = new HashSet<>(0);
      HashSet<TableInfo.Index> recipientGroupMembersIndices = new HashSet<>(1);
      // Non-unique, matching the CREATE INDEX without UNIQUE, so one fingerprint may appear in
      // many groups.
      recipientGroupMembersIndices.add(new TableInfo.Index("index_recipient_group_members_fingerprint", false, Arrays.asList("fingerprint"), Arrays.asList("ASC")));
      TableInfo recipientGroupMembersInfo = new TableInfo("recipient_group_members", recipientGroupMembersColumns, recipientGroupMembersForeignKeys, recipientGroupMembersIndices);
      TableInfo recipientGroupMembersExisting = TableInfo.read(db, "recipient_group_members");
      if (!recipientGroupMembersInfo.equals(recipientGroupMembersExisting)) {
         return new RoomOpenHelper.ValidationResult(false, "recipient_group_members(com.zaldavia.android.data.groups.RecipientGroupMemberEntity).\n Expected:\n" + recipientGroupMembersInfo + "\n Found:\n" + recipientGroupMembersExisting);
      }
      // Reached only when all seven tables match their expected descriptions.
      return new RoomOpenHelper.ValidationResult(true, null);
   }

   public DatabaseOpenDelegate(PGPDatabase_Impl database) {
      // 14 is passed to RoomOpenHelper.Delegate as this schema's version number.
      super(14);
      this.database = database;
   }
}
