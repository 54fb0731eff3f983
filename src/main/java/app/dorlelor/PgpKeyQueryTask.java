/*
 * Runs one prepared Room query over stored PGP key rows and turns the cursor into a list of
 * PGPKeyEntity objects, a single entity or null, or an Integer, as chosen by the kind code fixed
 * at construction. call dispatches on that code to inline code or to one of six private loaders.
 * Each path takes the database from the DAO, runs the query through DBUtil, resolves column
 * indexes by name, converts rows, and then closes the cursor and releases the query in a finally
 * block. Text-coded columns pass through KeyServerCheckStore converters, and integer flags become
 * booleans. No state is kept beyond three final fields.
 */
package app.dorlelor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.keyring.KeyKind;
import app.keyring.KeyServerCheckStore;
import app.keyring.PgpKeyDaoImpl;
import app.keyring.TrustLevel;
import app.pgp.KeyAlgorithm;

import com.zaldavia.android.data.PGPDatabase_Impl;
import com.zaldavia.android.data.PGPKeyEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Callable<Object> lets one class return three result shapes, so whoever runs it must cast by
 * kind: a List<PGPKeyEntity> for 0, 1, 4 and 7, a PGPKeyEntity or null for 2, 3, 6 and 8, and an
 * Integer for every other code. call declares no checked exceptions. Anything thrown by DBUtil,
 * the cursor or the converters leaves call unchanged, after the finally cleanup has run whenever a
 * cursor had been opened.
 */
public final class PgpKeyQueryTask implements Callable<Object> {
  /**
   * Read only by the switch in call. Codes 0 through 8 each have their own case. Any other int,
   * whether negative or above 8, reaches the default branch and is treated as a count query, so a
   * mistyped code yields an Integer rather than an error. The value is final, so a given task
   * always takes the same branch.
   */
  public final int kind;

  /**
   * Arrives with its SQL and bind arguments already set; this class never binds anything itself.
   * Once the cursor exists, every branch releases the query in its finally block. By the end of
   * one call the object has therefore been handed back to Room's query pool.
   */
  public final RoomSQLiteQuery query;

  /**
   * Only its database field is read. The database is taken from the DAO when call runs, not when the
   * task is built.
   */
  public final PgpKeyDaoImpl dao;

  /**
   * Stores the three references as given, with no null checks, so a null dao or query only fails
   * later, when call first dereferences it. Building the task runs no SQL; all database work waits
   * until call runs.
   */
  public PgpKeyQueryTask(PgpKeyDaoImpl dao, RoomSQLiteQuery query, int kind) {
    this.kind = kind;
    this.dao = dao;
    this.query = query;
  }

  /**
   * Every case returns from inside its own try block, so control never falls through to the next
   * case even though no case has a break. Exceptions from the column lookups or the row conversion
   * still pass through the matching finally, which closes the cursor and releases the query before
   * the exception reaches the caller.
   */
  @Override
  public final Object call() {
    // kind selects which of the DAO's queries this task runs
    switch (this.kind) {
      // Kinds 0 and 1 carry identical mapping code written inline, so for the same query they
      // return equal lists. An edit to the column list or to a conversion has to be repeated in
      // both cases and in all six private loaders, because none of the eight mappings calls a
      // shared helper.
      case 0: {
        PGPDatabase_Impl var_database = dao.database;
        RoomSQLiteQuery var_query = query;
        // This flag and the null cancellation signal go straight to DBUtil.query. With a null
        // signal, nothing outside can cancel the query once it has started, so a long scan runs to
        // completion on whatever thread invoked call.
        boolean var_useTransaction = false;
        // DBUtil.query runs before the try block opens. If it throws, no cursor exists and this
        // branch's finally does not run, so the close and release below cover only runs where a
        // cursor came back.
        Cursor var_cursor = DBUtil.query(var_database, var_query, var_useTransaction,  null);
        try {
          // Indexes are resolved by name once, before any row is read, and then reused for every
          // row. getColumnIndexOrThrow throws as soon as a name is missing from the result, even
          // when the result is empty, so the query must select all thirty-six columns. For
          // example, a query returning only id and fingerprint would fail at the third lookup,
          // userID.
          int var_cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(var_cursor,"id");
          int var_cursorIndexOfFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"fingerprint");
          // The literal is userID with a capital D, unlike the local variable's spelling. The
          // lookup uses this literal, so renaming the column means changing this text in all eight
          // mappings that list it.
          int var_cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(var_cursor,"userID");
          int var_cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(var_cursor,"userName");
          int var_cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(var_cursor,"userEmail");
          int var_cursorIndexOfAlgorithm = CursorUtil.getColumnIndexOrThrow(var_cursor,"algorithm");
          int var_cursorIndexOfIsKeyPair = CursorUtil.getColumnIndexOrThrow(var_cursor,"isKeyPair");
          int var_cursorIndexOfTrustLevel = CursorUtil.getColumnIndexOrThrow(var_cursor,"trustLevel");
          int var_cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"createdAt");
          int var_cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"expiresAt");
          int var_cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactId");
          int var_cursorIndexOfContactPhotoUri = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactPhotoUri");
          int var_cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactName");
          int var_cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(var_cursor,"isSynced");
          int var_cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(var_cursor,"isDefault");
          int var_cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(var_cursor,"notes");
          int var_cursorIndexOfArmoredPublicKey = CursorUtil.getColumnIndexOrThrow(var_cursor,"armoredPublicKey");
          int var_cursorIndexOfKeyServerUploaded = CursorUtil.getColumnIndexOrThrow(var_cursor,"keyServerUploaded");
          int var_cursorIndexOfIsRevoked = CursorUtil.getColumnIndexOrThrow(var_cursor,"isRevoked");
          int var_cursorIndexOfRevokedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"revokedAt");
          int var_cursorIndexOfRevocationReason = CursorUtil.getColumnIndexOrThrow(var_cursor,"revocationReason");
          int var_cursorIndexOfRevocationCertificate = CursorUtil.getColumnIndexOrThrow(var_cursor,"revocationCertificate");
          // The lookups for the card columns, cardSerial through cardAuthFingerprint, are
          // unconditional. The result must include these columns even when no row in it is card
          // backed.
          int var_cursorIndexOfIsCardBacked = CursorUtil.getColumnIndexOrThrow(var_cursor,"isCardBacked");
          int var_cursorIndexOfCardSerial = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardSerial");
          int var_cursorIndexOfCardAid = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardAid");
          int var_cursorIndexOfCardManufacturer = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardManufacturer");
          int var_cursorIndexOfCardSigFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardSigFingerprint");
          int var_cursorIndexOfCardDecFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardDecFingerprint");
          int var_cursorIndexOfCardAuthFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardAuthFingerprint");
          int var_cursorIndexOfDecryptUseCount = CursorUtil.getColumnIndexOrThrow(var_cursor,"decryptUseCount");
          // The six timestamp columns from lastUploadedAt to lastLocalEditAt are looked up the
          // same way. Their position in the query's select list does not matter, only their names,
          // because every later read goes through these stored indexes.
          int var_cursorIndexOfLastUploadedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastUploadedAt");
          int var_cursorIndexOfLastCheckedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastCheckedAt");
          int var_cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"deletedAt");
          int var_cursorIndexOfLastBackedUpAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastBackedUpAt");
          int var_cursorIndexOfDorlelorImportedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"dorlelorImportedAt");
          int var_cursorIndexOfLastLocalEditAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastLocalEditAt");
          // The list is presized to getCount, so a result of 12 rows fills a capacity of exactly
          // 12 without regrowing. With zero rows the capacity is 0, the loop never runs, and an
          // empty list is returned, never null.
          List<PGPKeyEntity> var_result = new ArrayList<PGPKeyEntity>(var_cursor.getCount());
          // The cursor starts before the first row. Each moveToNext advances one row in the
          // query's order and returns false after the last row, so entities enter the list in the
          // same order the query produced them.
          while(var_cursor.moveToNext()) {
            PGPKeyEntity var_item;
            String _tmpId;
            // The first five text columns, id through userEmail, are read with getString and no
            // isNull test, unlike the optional columns further down. Whatever getString yields for
            // a NULL in one of them is passed to the entity constructor unchecked.
            _tmpId = var_cursor.getString(var_cursorIndexOfId);
            String _tmpFingerprint;
            _tmpFingerprint = var_cursor.getString(var_cursorIndexOfFingerprint);
            String _tmpUserId;
            _tmpUserId = var_cursor.getString(var_cursorIndexOfUserId);
            String _tmpUserName;
            _tmpUserName = var_cursor.getString(var_cursorIndexOfUserName);
            String _tmpUserEmail;
            _tmpUserEmail = var_cursor.getString(var_cursorIndexOfUserEmail);
            KeyAlgorithm _tmpAlgorithm;
            final String _tmp = var_cursor.getString(var_cursorIndexOfAlgorithm);
            // The algorithm text is read without a null check, and
            // KeyServerCheckStore.toKeyKind turns it into a KeyAlgorithm. A NULL column reaches
            // the converter as null.
            _tmpAlgorithm = KeyServerCheckStore.INSTANCE.toKeyKind(_tmp);
            boolean _tmpIsKeyPair;
            final int _tmp_1 = var_cursor.getInt(var_cursorIndexOfIsKeyPair);
            // Flags are stored as integers, and only 0 reads as false. A stored 1, 2 or -1 all
            // read as true, so writers that use any non-zero value still come back as true.
            _tmpIsKeyPair = _tmp_1 != 0;
            TrustLevel _tmpTrustLevel;
            final String _tmp_2 = var_cursor.getString(var_cursorIndexOfTrustLevel);
            // KeyServerCheckStore.toTrustLevel turns the stored trust text into a TrustLevel. Like the
            // algorithm, the text is not null-checked first.
            _tmpTrustLevel = KeyServerCheckStore.INSTANCE.toTrustLevel(_tmp_2);
            long _tmpCreatedAt;
            // createdAt is a primitive long read with no isNull test, so the entity always
            // receives a number for it. Only the Long columns below can come back as null.
            _tmpCreatedAt = var_cursor.getLong(var_cursorIndexOfCreatedAt);
            Long _tmpExpiresAt;
            // The isNull test runs before getLong because a primitive read cannot express absence.
            // With the test, a NULL expiresAt becomes a null Long while a stored 0 becomes Long 0,
            // so the two cases stay distinct in the entity.
            if (var_cursor.isNull(var_cursorIndexOfExpiresAt)) {
              _tmpExpiresAt = null;
            } else {
              _tmpExpiresAt = var_cursor.getLong(var_cursorIndexOfExpiresAt);
            }
            String _tmpContactId;
            // Each optional text column is guarded by its own isNull test. SQL NULL therefore
            // becomes Java null through an explicit check rather than through whatever getString
            // returns. The same shape repeats for every optional string below.
            if (var_cursor.isNull(var_cursorIndexOfContactId)) {
              _tmpContactId = null;
            } else {
              _tmpContactId = var_cursor.getString(var_cursorIndexOfContactId);
            }
            String _tmpContactPhotoUri;
            if (var_cursor.isNull(var_cursorIndexOfContactPhotoUri)) {
              _tmpContactPhotoUri = null;
            } else {
              _tmpContactPhotoUri = var_cursor.getString(var_cursorIndexOfContactPhotoUri);
            }
            String _tmpContactName;
            if (var_cursor.isNull(var_cursorIndexOfContactName)) {
              _tmpContactName = null;
            } else {
              _tmpContactName = var_cursor.getString(var_cursorIndexOfContactName);
            }
            boolean _tmpIsSynced;
            final int _tmp_3 = var_cursor.getInt(var_cursorIndexOfIsSynced);
            // Same integer-to-boolean rule as isKeyPair: a stored 0 gives false for isSynced, and
            // anything else gives true. isSynced and isDefault are read independently, so a row
            // may be both synced and default, or neither.
            _tmpIsSynced = _tmp_3 != 0;
            boolean _tmpIsDefault;
            final int _tmp_4 = var_cursor.getInt(var_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp_4 != 0;
            String _tmpNotes;
            // notes becomes null only when the column is SQL NULL. An empty string stored in the
            // column stays an empty string, because isNull alone decides the null case.
            if (var_cursor.isNull(var_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = var_cursor.getString(var_cursorIndexOfNotes);
            }
            String _tmpArmoredPublicKey;
            // The armored key text is copied whole into a String for each row. A NULL here gives a
            // null field, which the constructor receives with no further check in this mapping.
            if (var_cursor.isNull(var_cursorIndexOfArmoredPublicKey)) {
              _tmpArmoredPublicKey = null;
            } else {
              _tmpArmoredPublicKey = var_cursor.getString(var_cursorIndexOfArmoredPublicKey);
            }
            boolean _tmpKeyServerUploaded;
            final int _tmp_5 = var_cursor.getInt(var_cursorIndexOfKeyServerUploaded);
            // keyServerUploaded and isRevoked are decoded independently of their related
            // timestamps. For example, a row with isRevoked 1 and revokedAt NULL maps to true and
            // null, because nothing in this mapping compares the two.
            _tmpKeyServerUploaded = _tmp_5 != 0;
            boolean _tmpIsRevoked;
            final int _tmp_6 = var_cursor.getInt(var_cursorIndexOfIsRevoked);
            _tmpIsRevoked = _tmp_6 != 0;
            Long _tmpRevokedAt;
            // revokedAt follows the nullable-Long rule: NULL gives null, and a stored 5 gives Long
            // 5.
            if (var_cursor.isNull(var_cursorIndexOfRevokedAt)) {
              _tmpRevokedAt = null;
            } else {
              _tmpRevokedAt = var_cursor.getLong(var_cursorIndexOfRevokedAt);
            }
            KeyKind _tmpRevocationReason;
            final String _tmp_7;
            if (var_cursor.isNull(var_cursorIndexOfRevocationReason)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = var_cursor.getString(var_cursorIndexOfRevocationReason);
            }
            // The revocation reason is null-checked first and then always passed to
            // KeyServerCheckStore.toKeySource. For rows that store no reason, that converter is
            // called with null and its result goes into the entity as is.
            _tmpRevocationReason = KeyServerCheckStore.INSTANCE.toKeySource(_tmp_7);
            String _tmpRevocationCertificate;
            if (var_cursor.isNull(var_cursorIndexOfRevocationCertificate)) {
              _tmpRevocationCertificate = null;
            } else {
              _tmpRevocationCertificate = var_cursor.getString(var_cursorIndexOfRevocationCertificate);
            }
            boolean _tmpIsCardBacked;
            final int _tmp_8 = var_cursor.getInt(var_cursorIndexOfIsCardBacked);
            // isCardBacked is decoded like the other flags. The six card columns below are read
            // whether it is true or false, so a row flagged 0 can still carry a card serial into
            // the entity.
            _tmpIsCardBacked = _tmp_8 != 0;
            String _tmpCardSerial;
            // Each card field is guarded separately, so any mix of present and absent card values
            // carries through as is. For example, a row with cardSerial set and the three
            // fingerprints NULL maps to one string and three nulls.
            if (var_cursor.isNull(var_cursorIndexOfCardSerial)) {
              _tmpCardSerial = null;
            } else {
              _tmpCardSerial = var_cursor.getString(var_cursorIndexOfCardSerial);
            }
            String _tmpCardAid;
            if (var_cursor.isNull(var_cursorIndexOfCardAid)) {
              _tmpCardAid = null;
            } else {
              _tmpCardAid = var_cursor.getString(var_cursorIndexOfCardAid);
            }
            String _tmpCardManufacturer;
            if (var_cursor.isNull(var_cursorIndexOfCardManufacturer)) {
              _tmpCardManufacturer = null;
            } else {
              _tmpCardManufacturer = var_cursor.getString(var_cursorIndexOfCardManufacturer);
            }
            String _tmpCardSigFingerprint;
            if (var_cursor.isNull(var_cursorIndexOfCardSigFingerprint)) {
              _tmpCardSigFingerprint = null;
            } else {
              _tmpCardSigFingerprint = var_cursor.getString(var_cursorIndexOfCardSigFingerprint);
            }
            String _tmpCardDecFingerprint;
            if (var_cursor.isNull(var_cursorIndexOfCardDecFingerprint)) {
              _tmpCardDecFingerprint = null;
            } else {
              _tmpCardDecFingerprint = var_cursor.getString(var_cursorIndexOfCardDecFingerprint);
            }
            String _tmpCardAuthFingerprint;
            if (var_cursor.isNull(var_cursorIndexOfCardAuthFingerprint)) {
              _tmpCardAuthFingerprint = null;
            } else {
              _tmpCardAuthFingerprint = var_cursor.getString(var_cursorIndexOfCardAuthFingerprint);
            }
            int _tmpDecryptUseCount;
            // decryptUseCount is read with getInt and no isNull test, so the entity always
            // receives a plain int for it.
            _tmpDecryptUseCount = var_cursor.getInt(var_cursorIndexOfDecryptUseCount);
            Long _tmpLastUploadedAt;
            // The six trailing timestamps, lastUploadedAt through lastLocalEditAt, all follow the
            // nullable-Long rule, each decided by its own column's isNull test.
            if (var_cursor.isNull(var_cursorIndexOfLastUploadedAt)) {
              _tmpLastUploadedAt = null;
            } else {
              _tmpLastUploadedAt = var_cursor.getLong(var_cursorIndexOfLastUploadedAt);
            }
            Long _tmpLastCheckedAt;
            if (var_cursor.isNull(var_cursorIndexOfLastCheckedAt)) {
              _tmpLastCheckedAt = null;
            } else {
              _tmpLastCheckedAt = var_cursor.getLong(var_cursorIndexOfLastCheckedAt);
            }
            Long _tmpDeletedAt;
            // deletedAt is mapped into the entity but is never used to skip rows. A row with a
            // non-null deletedAt still ends up in the returned list, so any filtering on it has to
            // happen in the query.
            if (var_cursor.isNull(var_cursorIndexOfDeletedAt)) {
              _tmpDeletedAt = null;
            } else {
              _tmpDeletedAt = var_cursor.getLong(var_cursorIndexOfDeletedAt);
            }
            Long _tmpLastBackedUpAt;
            if (var_cursor.isNull(var_cursorIndexOfLastBackedUpAt)) {
              _tmpLastBackedUpAt = null;
            } else {
              _tmpLastBackedUpAt = var_cursor.getLong(var_cursorIndexOfLastBackedUpAt);
            }
            Long _tmpDorlelorImportedAt;
            if (var_cursor.isNull(var_cursorIndexOfDorlelorImportedAt)) {
              _tmpDorlelorImportedAt = null;
            } else {
              _tmpDorlelorImportedAt = var_cursor.getLong(var_cursorIndexOfDorlelorImportedAt);
            }
            Long _tmpLastLocalEditAt;
            if (var_cursor.isNull(var_cursorIndexOfLastLocalEditAt)) {
              _tmpLastLocalEditAt = null;
            } else {
              _tmpLastLocalEditAt = var_cursor.getLong(var_cursorIndexOfLastLocalEditAt);
            }
            // The arguments must follow the entity constructor's parameter order exactly. Several
            // neighbours share a type, such as the six Long timestamps at the end and the card
            // Strings, so swapping two of them would still compile but store each value in the
            // other's field.
            var_item = new PGPKeyEntity(_tmpId,_tmpFingerprint,_tmpUserId,_tmpUserName,_tmpUserEmail,_tmpAlgorithm,_tmpIsKeyPair,_tmpTrustLevel,_tmpCreatedAt, _tmpExpiresAt,_tmpContactId,_tmpContactPhotoUri,_tmpContactName,_tmpIsSynced,_tmpIsDefault,_tmpNotes,_tmpArmoredPublicKey,_tmpKeyServerUploaded,_tmpIsRevoked, _tmpRevokedAt,_tmpRevocationReason,_tmpRevocationCertificate,_tmpIsCardBacked,_tmpCardSerial,_tmpCardAid,_tmpCardManufacturer,_tmpCardSigFingerprint,_tmpCardDecFingerprint,_tmpCardAuthFingerprint,_tmpDecryptUseCount,_tmpLastUploadedAt, _tmpLastCheckedAt,_tmpDeletedAt,_tmpLastBackedUpAt,_tmpDorlelorImportedAt,_tmpLastLocalEditAt);
            // Each row adds exactly one entity, so the list size equals the number of rows the
            // cursor held. Duplicate rows in the result become duplicate entities; nothing here
            // removes them.
            var_result.add(var_item);
          }
          // The return sits inside the try block, so the finally runs only after the list is
          // complete. The entities hold values already copied out of the cursor, so closing the
          // cursor does not affect the returned list.
          return var_result;
        } finally {
          // The cursor is closed before the query is released, so the cursor is finished with
          // before the query object goes back to Room's pool, where a later query may take and
          // rebind it.
          var_cursor.close();
          var_query.release();
        }
      }
      // Kind 1 repeats kind 0's list mapping without change. For the same query both codes return
      // equal lists, so the run-time difference lies only in the query object this task holds.
      case 1: {
        PGPDatabase_Impl var_database = dao.database;
        RoomSQLiteQuery var_query = query;
        boolean var_useTransaction = false;
        Cursor var_cursor = DBUtil.query(var_database, var_query, var_useTransaction,  null);
        try {
          // Index resolution mirrors kind 0. Because it runs before the loop, a schema mismatch
          // fails the call before any entity is built, and the caller never receives a partly
          // filled list.
          int var_cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(var_cursor,"id");
          int var_cursorIndexOfFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"fingerprint");
          int var_cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(var_cursor,"userID");
          int var_cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(var_cursor,"userName");
          int var_cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(var_cursor,"userEmail");
          int var_cursorIndexOfAlgorithm = CursorUtil.getColumnIndexOrThrow(var_cursor,"algorithm");
          int var_cursorIndexOfIsKeyPair = CursorUtil.getColumnIndexOrThrow(var_cursor,"isKeyPair");
          int var_cursorIndexOfTrustLevel = CursorUtil.getColumnIndexOrThrow(var_cursor,"trustLevel");
          int var_cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"createdAt");
          int var_cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"expiresAt");
          int var_cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactId");
          int var_cursorIndexOfContactPhotoUri = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactPhotoUri");
          int var_cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactName");
          int var_cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(var_cursor,"isSynced");
          int var_cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(var_cursor,"isDefault");
          int var_cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(var_cursor,"notes");
          int var_cursorIndexOfArmoredPublicKey = CursorUtil.getColumnIndexOrThrow(var_cursor,"armoredPublicKey");
          int var_cursorIndexOfKeyServerUploaded = CursorUtil.getColumnIndexOrThrow(var_cursor,"keyServerUploaded");
          int var_cursorIndexOfIsRevoked = CursorUtil.getColumnIndexOrThrow(var_cursor,"isRevoked");
          int var_cursorIndexOfRevokedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"revokedAt");
          int var_cursorIndexOfRevocationReason = CursorUtil.getColumnIndexOrThrow(var_cursor,"revocationReason");
          int var_cursorIndexOfRevocationCertificate = CursorUtil.getColumnIndexOrThrow(var_cursor,"revocationCertificate");
          int var_cursorIndexOfIsCardBacked = CursorUtil.getColumnIndexOrThrow(var_cursor,"isCardBacked");
          int var_cursorIndexOfCardSerial = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardSerial");
          int var_cursorIndexOfCardAid = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardAid");
          int var_cursorIndexOfCardManufacturer = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardManufacturer");
          int var_cursorIndexOfCardSigFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardSigFingerprint");
          int var_cursorIndexOfCardDecFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardDecFingerprint");
          int var_cursorIndexOfCardAuthFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardAuthFingerprint");
          int var_cursorIndexOfDecryptUseCount = CursorUtil.getColumnIndexOrThrow(var_cursor,"decryptUseCount");
          int var_cursorIndexOfLastUploadedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastUploadedAt");
          int var_cursorIndexOfLastCheckedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastCheckedAt");
          int var_cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"deletedAt");
          int var_cursorIndexOfLastBackedUpAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastBackedUpAt");
          int var_cursorIndexOfDorlelorImportedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"dorlelorImportedAt");
          int var_cursorIndexOfLastLocalEditAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastLocalEditAt");
          List<PGPKeyEntity> var_result = new ArrayList<PGPKeyEntity>(var_cursor.getCount());
          // With three rows the loop body runs three times, and moveToNext returns false on the
          // fourth attempt. With no rows it returns false at once and the empty list is returned.
          while(var_cursor.moveToNext()) {
            PGPKeyEntity var_item;
            String _tmpId;
            _tmpId = var_cursor.getString(var_cursorIndexOfId);
            String _tmpFingerprint;
            _tmpFingerprint = var_cursor.getString(var_cursorIndexOfFingerprint);
            String _tmpUserId;
            _tmpUserId = var_cursor.getString(var_cursorIndexOfUserId);
            String _tmpUserName;
            _tmpUserName = var_cursor.getString(var_cursorIndexOfUserName);
            String _tmpUserEmail;
            _tmpUserEmail = var_cursor.getString(var_cursorIndexOfUserEmail);
            KeyAlgorithm _tmpAlgorithm;
            final String _tmp = var_cursor.getString(var_cursorIndexOfAlgorithm);
            // If the converter throws for some row, the exception leaves call, and the rows mapped
            // so far are dropped, because the list is returned only after the loop finishes.
            _tmpAlgorithm = KeyServerCheckStore.INSTANCE.toKeyKind(_tmp);
            boolean _tmpIsKeyPair;
            final int _tmp_1 = var_cursor.getInt(var_cursorIndexOfIsKeyPair);
            _tmpIsKeyPair = _tmp_1 != 0;
            TrustLevel _tmpTrustLevel;
            final String _tmp_2 = var_cursor.getString(var_cursorIndexOfTrustLevel);
            // The trust converter runs once per row. It is reached through the shared
            // KeyServerCheckStore.INSTANCE, the same object every branch of this class uses.
            _tmpTrustLevel = KeyServerCheckStore.INSTANCE.toTrustLevel(_tmp_2);
            long _tmpCreatedAt;
            _tmpCreatedAt = var_cursor.getLong(var_cursorIndexOfCreatedAt);
            Long _tmpExpiresAt;
            if (var_cursor.isNull(var_cursorIndexOfExpiresAt)) {
              _tmpExpiresAt = null;
            } else {
              _tmpExpiresAt = var_cursor.getLong(var_cursorIndexOfExpiresAt);
            }
            String _tmpContactId;
            if (var_cursor.isNull(var_cursorIndexOfContactId)) {
              _tmpContactId = null;
            } else {
              _tmpContactId = var_cursor.getString(var_cursorIndexOfContactId);
            }
            String _tmpContactPhotoUri;
            if (var_cursor.isNull(var_cursorIndexOfContactPhotoUri)) {
              _tmpContactPhotoUri = null;
            } else {
              _tmpContactPhotoUri = var_cursor.getString(var_cursorIndexOfContactPhotoUri);
            }
            String _tmpContactName;
            if (var_cursor.isNull(var_cursorIndexOfContactName)) {
              _tmpContactName = null;
            } else {
              _tmpContactName = var_cursor.getString(var_cursorIndexOfContactName);
            }
            boolean _tmpIsSynced;
            final int _tmp_3 = var_cursor.getInt(var_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_3 != 0;
            boolean _tmpIsDefault;
            final int _tmp_4 = var_cursor.getInt(var_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp_4 != 0;
            String _tmpNotes;
            if (var_cursor.isNull(var_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = var_cursor.getString(var_cursorIndexOfNotes);
            }
            // Each row's armored text becomes its own String held by its entity, so a list of many
            // keys keeps all of their armored text in memory at once.
            String _tmpArmoredPublicKey;
            if (var_cursor.isNull(var_cursorIndexOfArmoredPublicKey)) {
              _tmpArmoredPublicKey = null;
            } else {
              _tmpArmoredPublicKey = var_cursor.getString(var_cursorIndexOfArmoredPublicKey);
            }
            boolean _tmpKeyServerUploaded;
            final int _tmp_5 = var_cursor.getInt(var_cursorIndexOfKeyServerUploaded);
            _tmpKeyServerUploaded = _tmp_5 != 0;
            boolean _tmpIsRevoked;
            final int _tmp_6 = var_cursor.getInt(var_cursorIndexOfIsRevoked);
            _tmpIsRevoked = _tmp_6 != 0;
            Long _tmpRevokedAt;
            if (var_cursor.isNull(var_cursorIndexOfRevokedAt)) {
              _tmpRevokedAt = null;
            } else {
              _tmpRevokedAt = var_cursor.getLong(var_cursorIndexOfRevokedAt);
            }
            KeyKind _tmpRevocationReason;
            final String _tmp_7;
            if (var_cursor.isNull(var_cursorIndexOfRevocationReason)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = var_cursor.getString(var_cursorIndexOfRevocationReason);
            }
            _tmpRevocationReason = KeyServerCheckStore.INSTANCE.toKeySource(_tmp_7);
            String _tmpRevocationCertificate;
            if (var_cursor.isNull(var_cursorIndexOfRevocationCertificate)) {
              _tmpRevocationCertificate = null;
            } else {
              _tmpRevocationCertificate = var_cursor.getString(var_cursorIndexOfRevocationCertificate);
            }
            boolean _tmpIsCardBacked;
            final int _tmp_8 = var_cursor.getInt(var_cursorIndexOfIsCardBacked);
            _tmpIsCardBacked = _tmp_8 != 0;
            String _tmpCardSerial;
            if (var_cursor.isNull(var_cursorIndexOfCardSerial)) {
              _tmpCardSerial = null;
            } else {
              _tmpCardSerial = var_cursor.getString(var_cursorIndexOfCardSerial);
            }
            String _tmpCardAid;
            if (var_cursor.isNull(var_cursorIndexOfCardAid)) {
              _tmpCardAid = null;
            } else {
              _tmpCardAid = var_cursor.getString(var_cursorIndexOfCardAid);
            }
            String _tmpCardManufacturer;
            if (var_cursor.isNull(var_cursorIndexOfCardManufacturer)) {
              _tmpCardManufacturer = null;
            } else {
              _tmpCardManufacturer = var_cursor.getString(var_cursorIndexOfCardManufacturer);
            }
            String _tmpCardSigFingerprint;
            if (var_cursor.isNull(var_cursorIndexOfCardSigFingerprint)) {
              _tmpCardSigFingerprint = null;
            } else {
              _tmpCardSigFingerprint = var_cursor.getString(var_cursorIndexOfCardSigFingerprint);
            }
            String _tmpCardDecFingerprint;
            if (var_cursor.isNull(var_cursorIndexOfCardDecFingerprint)) {
              _tmpCardDecFingerprint = null;
            } else {
              _tmpCardDecFingerprint = var_cursor.getString(var_cursorIndexOfCardDecFingerprint);
            }
            String _tmpCardAuthFingerprint;
            if (var_cursor.isNull(var_cursorIndexOfCardAuthFingerprint)) {
              _tmpCardAuthFingerprint = null;
            } else {
              _tmpCardAuthFingerprint = var_cursor.getString(var_cursorIndexOfCardAuthFingerprint);
            }
            int _tmpDecryptUseCount;
            _tmpDecryptUseCount = var_cursor.getInt(var_cursorIndexOfDecryptUseCount);
            Long _tmpLastUploadedAt;
            if (var_cursor.isNull(var_cursorIndexOfLastUploadedAt)) {
              _tmpLastUploadedAt = null;
            } else {
              _tmpLastUploadedAt = var_cursor.getLong(var_cursorIndexOfLastUploadedAt);
            }
            Long _tmpLastCheckedAt;
            if (var_cursor.isNull(var_cursorIndexOfLastCheckedAt)) {
              _tmpLastCheckedAt = null;
            } else {
              _tmpLastCheckedAt = var_cursor.getLong(var_cursorIndexOfLastCheckedAt);
            }
            Long _tmpDeletedAt;
            if (var_cursor.isNull(var_cursorIndexOfDeletedAt)) {
              _tmpDeletedAt = null;
            } else {
              _tmpDeletedAt = var_cursor.getLong(var_cursorIndexOfDeletedAt);
            }
            Long _tmpLastBackedUpAt;
            if (var_cursor.isNull(var_cursorIndexOfLastBackedUpAt)) {
              _tmpLastBackedUpAt = null;
            } else {
              _tmpLastBackedUpAt = var_cursor.getLong(var_cursorIndexOfLastBackedUpAt);
            }
            Long _tmpDorlelorImportedAt;
            if (var_cursor.isNull(var_cursorIndexOfDorlelorImportedAt)) {
              _tmpDorlelorImportedAt = null;
            } else {
              _tmpDorlelorImportedAt = var_cursor.getLong(var_cursorIndexOfDorlelorImportedAt);
            }
            Long _tmpLastLocalEditAt;
            if (var_cursor.isNull(var_cursorIndexOfLastLocalEditAt)) {
              _tmpLastLocalEditAt = null;
            } else {
              _tmpLastLocalEditAt = var_cursor.getLong(var_cursorIndexOfLastLocalEditAt);
            }
            // As in kind 0, the thirty-six arguments mirror the thirty-six column lookups above.
            // Adding a column means adding a lookup, a read and a constructor argument, each in
            // its matching position.
            var_item = new PGPKeyEntity(_tmpId,_tmpFingerprint,_tmpUserId,_tmpUserName,_tmpUserEmail,_tmpAlgorithm,_tmpIsKeyPair,_tmpTrustLevel,_tmpCreatedAt, _tmpExpiresAt,_tmpContactId,_tmpContactPhotoUri,_tmpContactName,_tmpIsSynced,_tmpIsDefault,_tmpNotes,_tmpArmoredPublicKey,_tmpKeyServerUploaded,_tmpIsRevoked, _tmpRevokedAt,_tmpRevocationReason,_tmpRevocationCertificate,_tmpIsCardBacked,_tmpCardSerial,_tmpCardAid,_tmpCardManufacturer,_tmpCardSigFingerprint,_tmpCardDecFingerprint,_tmpCardAuthFingerprint,_tmpDecryptUseCount,_tmpLastUploadedAt, _tmpLastCheckedAt,_tmpDeletedAt,_tmpLastBackedUpAt,_tmpDorlelorImportedAt,_tmpLastLocalEditAt);
            var_result.add(var_item);
          }
          // A new ArrayList is built on every call, so the caller may modify the returned list
          // without affecting any other call's result.
          return var_result;
        } finally {
          // This runs on both normal return and exception, so once the cursor exists it is closed
          // before call returns or throws.
          var_cursor.close();
          var_query.release();
        }
      }
      // Kinds 2, 3, 6 and 8 each delegate to a loader that maps at most the first row and returns
      // null when there is none, so callers of these kinds must handle a null result.
      case 2:
        return loadSingleKey();
      // Kind 3's loader has the same body as kind 2's, so their results differ only through the
      // query held in this task.
      case 3:
        return loadSingleKeyByQuery();
      // Kind 4 returns a list through loadKeyList, whose mapping matches the inline code of kinds
      // 0 and 1.
      case 4:
        return loadKeyList();
      // This branch reads no named columns, so unlike the entity branches it places no naming
      // requirement on the query. The value is taken by position, which means the wanted number
      // must be the first selected column.
      case 5: {
        PGPDatabase_Impl var_database = dao.database;
        RoomSQLiteQuery var_query = query;
        boolean var_useTransaction = false;
        Cursor var_cursor = DBUtil.query(var_database, var_query, var_useTransaction,  null);
        try {
          // Count query: first column of the first row, 0 when there is no row
          Integer var_count;
          if (var_cursor.moveToFirst()) {
            // Only the first column of the first row is read. For example, a result whose rows
            // hold 7, 8 and 9 yields 7, and any further columns are ignored.
            var_count = var_cursor.getInt(0);
          } else {
            var_count = 0;
          }
          // The count is boxed to Integer to fit the Object return, so the caller receives an
          // Integer; a stored 4 arrives as Integer 4.
          return var_count;
        } finally {
          // Cleanup matches the entity branches, so the count path also hands the query back to
          // Room after a single run.
          var_cursor.close();
          var_query.release();
        }
      }
      // Kind 6 delegates to loadSingleKeyRow, another first-row-or-null mapping with the full
      // column set.
      case 6:
        return loadSingleKeyRow();
      // Kind 7 delegates to loadKeyListRows, another all-rows list mapping with the full column
      // set.
      case 7:
        return loadKeyListRows();
      // Kind 8 delegates to loadSingleKeyEntity, the last of the four first-row-or-null mappings.
      case 8:
        return loadSingleKeyEntity();
      // Every code not matched above, such as 9 or -1, lands here and runs the same count logic as
      // kind 5, so an unknown kind returns an Integer instead of failing.
      default: {
        PGPDatabase_Impl var_database = dao.database;
        RoomSQLiteQuery var_query = query;
        boolean var_useTransaction = false;
        Cursor var_cursor = DBUtil.query(var_database, var_query, var_useTransaction,  null);
        try {
          Integer var_count;
          if (var_cursor.moveToFirst()) {
            var_count = var_cursor.getInt(0);
          } else {
            // As with kind 5, an empty result and a stored 0 both come back as 0, so the caller
            // cannot tell them apart from the returned value alone.
            var_count = 0;
          }
          return var_count;
        } finally {
          var_cursor.close();
          var_query.release();
        }
      }
    }
  }

  /**
   * Backs kind 2. Maps only the first row and returns null when the result is empty. For a query
   * matching three keys, it returns the one the query orders first and never reads the other two.
   */
  private final Object loadSingleKey() {
    PGPDatabase_Impl var_database = dao.database;
    RoomSQLiteQuery var_query = query;
    boolean var_useTransaction = false;
    Cursor var_cursor = DBUtil.query(var_database, var_query, var_useTransaction,  null);
    try {
      // The lookups run even if the result turns out to be empty, so a missing column throws
      // rather than yielding null. A null return therefore means the query was well formed but
      // matched nothing.
      int var_cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(var_cursor,"id");
      int var_cursorIndexOfFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"fingerprint");
      int var_cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(var_cursor,"userID");
      int var_cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(var_cursor,"userName");
      int var_cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(var_cursor,"userEmail");
      int var_cursorIndexOfAlgorithm = CursorUtil.getColumnIndexOrThrow(var_cursor,"algorithm");
      int var_cursorIndexOfIsKeyPair = CursorUtil.getColumnIndexOrThrow(var_cursor,"isKeyPair");
      int var_cursorIndexOfTrustLevel = CursorUtil.getColumnIndexOrThrow(var_cursor,"trustLevel");
      int var_cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"createdAt");
      int var_cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"expiresAt");
      int var_cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactId");
      int var_cursorIndexOfContactPhotoUri = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactPhotoUri");
      int var_cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactName");
      int var_cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(var_cursor,"isSynced");
      int var_cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(var_cursor,"isDefault");
      int var_cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(var_cursor,"notes");
      int var_cursorIndexOfArmoredPublicKey = CursorUtil.getColumnIndexOrThrow(var_cursor,"armoredPublicKey");
      int var_cursorIndexOfKeyServerUploaded = CursorUtil.getColumnIndexOrThrow(var_cursor,"keyServerUploaded");
      int var_cursorIndexOfIsRevoked = CursorUtil.getColumnIndexOrThrow(var_cursor,"isRevoked");
      int var_cursorIndexOfRevokedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"revokedAt");
      int var_cursorIndexOfRevocationReason = CursorUtil.getColumnIndexOrThrow(var_cursor,"revocationReason");
      int var_cursorIndexOfRevocationCertificate = CursorUtil.getColumnIndexOrThrow(var_cursor,"revocationCertificate");
      int var_cursorIndexOfIsCardBacked = CursorUtil.getColumnIndexOrThrow(var_cursor,"isCardBacked");
      int var_cursorIndexOfCardSerial = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardSerial");
      int var_cursorIndexOfCardAid = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardAid");
      int var_cursorIndexOfCardManufacturer = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardManufacturer");
      int var_cursorIndexOfCardSigFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardSigFingerprint");
      int var_cursorIndexOfCardDecFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardDecFingerprint");
      int var_cursorIndexOfCardAuthFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardAuthFingerprint");
      int var_cursorIndexOfDecryptUseCount = CursorUtil.getColumnIndexOrThrow(var_cursor,"decryptUseCount");
      int var_cursorIndexOfLastUploadedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastUploadedAt");
      int var_cursorIndexOfLastCheckedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastCheckedAt");
      int var_cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"deletedAt");
      int var_cursorIndexOfLastBackedUpAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastBackedUpAt");
      int var_cursorIndexOfDorlelorImportedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"dorlelorImportedAt");
      int var_cursorIndexOfLastLocalEditAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastLocalEditAt");
      // The null start value is overwritten in both branches below, so null is returned only
      // through the else branch, when moveToFirst finds no row.
      PGPKeyEntity var_keyEntityInstance = null;
      // moveToFirst positions the cursor on the first row and returns false only for an empty
      // result. There is no loop here, so getCount is never consulted and later rows are not
      // visited.
      if(var_cursor.moveToFirst())  {
        String _tmpId;
        _tmpId = var_cursor.getString(var_cursorIndexOfId);
        String _tmpFingerprint;
        _tmpFingerprint = var_cursor.getString(var_cursorIndexOfFingerprint);
        String _tmpUserId;
        _tmpUserId = var_cursor.getString(var_cursorIndexOfUserId);
        String _tmpUserName;
        _tmpUserName = var_cursor.getString(var_cursorIndexOfUserName);
        String _tmpUserEmail;
        _tmpUserEmail = var_cursor.getString(var_cursorIndexOfUserEmail);
        KeyAlgorithm _tmpAlgorithm;
        final String _tmp = var_cursor.getString(var_cursorIndexOfAlgorithm);
        // The converter runs once for the single row. If it throws on that row's algorithm text,
        // call throws and the caller receives neither an entity nor null.
        _tmpAlgorithm = KeyServerCheckStore.INSTANCE.toKeyKind(_tmp);
        boolean _tmpIsKeyPair;
        final int _tmp_1 = var_cursor.getInt(var_cursorIndexOfIsKeyPair);
        _tmpIsKeyPair = _tmp_1 != 0;
        TrustLevel _tmpTrustLevel;
        final String _tmp_2 = var_cursor.getString(var_cursorIndexOfTrustLevel);
        _tmpTrustLevel = KeyServerCheckStore.INSTANCE.toTrustLevel(_tmp_2);
        long _tmpCreatedAt;
        _tmpCreatedAt = var_cursor.getLong(var_cursorIndexOfCreatedAt);
        Long _tmpExpiresAt;
        if (var_cursor.isNull(var_cursorIndexOfExpiresAt)) {
          _tmpExpiresAt = null;
        } else {
          _tmpExpiresAt = var_cursor.getLong(var_cursorIndexOfExpiresAt);
        }
        String _tmpContactId;
        if (var_cursor.isNull(var_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = var_cursor.getString(var_cursorIndexOfContactId);
        }
        String _tmpContactPhotoUri;
        if (var_cursor.isNull(var_cursorIndexOfContactPhotoUri)) {
          _tmpContactPhotoUri = null;
        } else {
          _tmpContactPhotoUri = var_cursor.getString(var_cursorIndexOfContactPhotoUri);
        }
        String _tmpContactName;
        if (var_cursor.isNull(var_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = var_cursor.getString(var_cursorIndexOfContactName);
        }
        boolean _tmpIsSynced;
        final int _tmp_3 = var_cursor.getInt(var_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_3 != 0;
        boolean _tmpIsDefault;
        final int _tmp_4 = var_cursor.getInt(var_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp_4 != 0;
        String _tmpNotes;
        if (var_cursor.isNull(var_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = var_cursor.getString(var_cursorIndexOfNotes);
        }
        String _tmpArmoredPublicKey;
        if (var_cursor.isNull(var_cursorIndexOfArmoredPublicKey)) {
          _tmpArmoredPublicKey = null;
        } else {
          _tmpArmoredPublicKey = var_cursor.getString(var_cursorIndexOfArmoredPublicKey);
        }
        boolean _tmpKeyServerUploaded;
        final int _tmp_5 = var_cursor.getInt(var_cursorIndexOfKeyServerUploaded);
        _tmpKeyServerUploaded = _tmp_5 != 0;
        boolean _tmpIsRevoked;
        final int _tmp_6 = var_cursor.getInt(var_cursorIndexOfIsRevoked);
        // For a revoked key stored with isRevoked 1 and revokedAt 90, the entity receives true and
        // Long 90. With isRevoked 0 and revokedAt NULL, it receives false and null.
        _tmpIsRevoked = _tmp_6 != 0;
        Long _tmpRevokedAt;
        if (var_cursor.isNull(var_cursorIndexOfRevokedAt)) {
          _tmpRevokedAt = null;
        } else {
          _tmpRevokedAt = var_cursor.getLong(var_cursorIndexOfRevokedAt);
        }
        KeyKind _tmpRevocationReason;
        final String _tmp_7;
        if (var_cursor.isNull(var_cursorIndexOfRevocationReason)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = var_cursor.getString(var_cursorIndexOfRevocationReason);
        }
        _tmpRevocationReason = KeyServerCheckStore.INSTANCE.toKeySource(_tmp_7);
        String _tmpRevocationCertificate;
        if (var_cursor.isNull(var_cursorIndexOfRevocationCertificate)) {
          _tmpRevocationCertificate = null;
        } else {
          _tmpRevocationCertificate = var_cursor.getString(var_cursorIndexOfRevocationCertificate);
        }
        boolean _tmpIsCardBacked;
        final int _tmp_8 = var_cursor.getInt(var_cursorIndexOfIsCardBacked);
        _tmpIsCardBacked = _tmp_8 != 0;
        String _tmpCardSerial;
        if (var_cursor.isNull(var_cursorIndexOfCardSerial)) {
          _tmpCardSerial = null;
        } else {
          _tmpCardSerial = var_cursor.getString(var_cursorIndexOfCardSerial);
        }
        String _tmpCardAid;
        if (var_cursor.isNull(var_cursorIndexOfCardAid)) {
          _tmpCardAid = null;
        } else {
          _tmpCardAid = var_cursor.getString(var_cursorIndexOfCardAid);
        }
        String _tmpCardManufacturer;
        if (var_cursor.isNull(var_cursorIndexOfCardManufacturer)) {
          _tmpCardManufacturer = null;
        } else {
          _tmpCardManufacturer = var_cursor.getString(var_cursorIndexOfCardManufacturer);
        }
        String _tmpCardSigFingerprint;
        if (var_cursor.isNull(var_cursorIndexOfCardSigFingerprint)) {
          _tmpCardSigFingerprint = null;
        } else {
          _tmpCardSigFingerprint = var_cursor.getString(var_cursorIndexOfCardSigFingerprint);
        }
        String _tmpCardDecFingerprint;
        if (var_cursor.isNull(var_cursorIndexOfCardDecFingerprint)) {
          _tmpCardDecFingerprint = null;
        } else {
          _tmpCardDecFingerprint = var_cursor.getString(var_cursorIndexOfCardDecFingerprint);
        }
        String _tmpCardAuthFingerprint;
        if (var_cursor.isNull(var_cursorIndexOfCardAuthFingerprint)) {
          _tmpCardAuthFingerprint = null;
        } else {
          _tmpCardAuthFingerprint = var_cursor.getString(var_cursorIndexOfCardAuthFingerprint);
        }
        int _tmpDecryptUseCount;
        _tmpDecryptUseCount = var_cursor.getInt(var_cursorIndexOfDecryptUseCount);
        Long _tmpLastUploadedAt;
        if (var_cursor.isNull(var_cursorIndexOfLastUploadedAt)) {
          _tmpLastUploadedAt = null;
        } else {
          _tmpLastUploadedAt = var_cursor.getLong(var_cursorIndexOfLastUploadedAt);
        }
        Long _tmpLastCheckedAt;
        if (var_cursor.isNull(var_cursorIndexOfLastCheckedAt)) {
          _tmpLastCheckedAt = null;
        } else {
          _tmpLastCheckedAt = var_cursor.getLong(var_cursorIndexOfLastCheckedAt);
        }
        Long _tmpDeletedAt;
        if (var_cursor.isNull(var_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = var_cursor.getLong(var_cursorIndexOfDeletedAt);
        }
        Long _tmpLastBackedUpAt;
        if (var_cursor.isNull(var_cursorIndexOfLastBackedUpAt)) {
          _tmpLastBackedUpAt = null;
        } else {
          _tmpLastBackedUpAt = var_cursor.getLong(var_cursorIndexOfLastBackedUpAt);
        }
        Long _tmpDorlelorImportedAt;
        if (var_cursor.isNull(var_cursorIndexOfDorlelorImportedAt)) {
          _tmpDorlelorImportedAt = null;
        } else {
          _tmpDorlelorImportedAt = var_cursor.getLong(var_cursorIndexOfDorlelorImportedAt);
        }
        Long _tmpLastLocalEditAt;
        if (var_cursor.isNull(var_cursorIndexOfLastLocalEditAt)) {
          _tmpLastLocalEditAt = null;
        } else {
          _tmpLastLocalEditAt = var_cursor.getLong(var_cursorIndexOfLastLocalEditAt);
        }
        // This call uses the same thirty-six-argument order as the list mappings. Every copy has
        // to be kept in step when the entity's constructor changes.
        var_keyEntityInstance = new PGPKeyEntity(_tmpId,_tmpFingerprint,_tmpUserId,_tmpUserName,_tmpUserEmail,_tmpAlgorithm,_tmpIsKeyPair,_tmpTrustLevel,_tmpCreatedAt, _tmpExpiresAt,_tmpContactId,_tmpContactPhotoUri,_tmpContactName,_tmpIsSynced,_tmpIsDefault,_tmpNotes,_tmpArmoredPublicKey,_tmpKeyServerUploaded,_tmpIsRevoked, _tmpRevokedAt,_tmpRevocationReason,_tmpRevocationCertificate,_tmpIsCardBacked,_tmpCardSerial,_tmpCardAid,_tmpCardManufacturer,_tmpCardSigFingerprint,_tmpCardDecFingerprint,_tmpCardAuthFingerprint,_tmpDecryptUseCount,_tmpLastUploadedAt, _tmpLastCheckedAt,_tmpDeletedAt,_tmpLastBackedUpAt,_tmpDorlelorImportedAt,_tmpLastLocalEditAt);
      }
       else  { 
        var_keyEntityInstance = null;
      }
      // The method returns either the mapped entity or null. Nothing after moveToFirst moves the
      // cursor, so the rest of the result stays unread.
      return var_keyEntityInstance;
    } finally {
      // Cleanup runs after the return value is computed, so the entity is complete before the
      // cursor closes and the query is released.
      var_cursor.close();
      var_query.release();
    }
  }

  /**
   * Backs kind 3 with a body identical to loadSingleKey: first row or null, the same column
   * requirements and the same cleanup. Its result depends only on the query this task was built
   * with.
   */
  private final Object loadSingleKeyByQuery() {
    PGPDatabase_Impl var_database = dao.database;
    RoomSQLiteQuery var_query = query;
    boolean var_useTransaction = false;
    Cursor var_cursor = DBUtil.query(var_database, var_query, var_useTransaction,  null);
    try {
      // Thirty-six names are required here as well, so the query behind kind 3 must return every
      // key column for its row to map.
      int var_cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(var_cursor,"id");
      int var_cursorIndexOfFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"fingerprint");
      int var_cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(var_cursor,"userID");
      int var_cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(var_cursor,"userName");
      int var_cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(var_cursor,"userEmail");
      int var_cursorIndexOfAlgorithm = CursorUtil.getColumnIndexOrThrow(var_cursor,"algorithm");
      int var_cursorIndexOfIsKeyPair = CursorUtil.getColumnIndexOrThrow(var_cursor,"isKeyPair");
      int var_cursorIndexOfTrustLevel = CursorUtil.getColumnIndexOrThrow(var_cursor,"trustLevel");
      int var_cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"createdAt");
      int var_cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"expiresAt");
      int var_cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactId");
      int var_cursorIndexOfContactPhotoUri = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactPhotoUri");
      int var_cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactName");
      int var_cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(var_cursor,"isSynced");
      int var_cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(var_cursor,"isDefault");
      int var_cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(var_cursor,"notes");
      int var_cursorIndexOfArmoredPublicKey = CursorUtil.getColumnIndexOrThrow(var_cursor,"armoredPublicKey");
      int var_cursorIndexOfKeyServerUploaded = CursorUtil.getColumnIndexOrThrow(var_cursor,"keyServerUploaded");
      int var_cursorIndexOfIsRevoked = CursorUtil.getColumnIndexOrThrow(var_cursor,"isRevoked");
      int var_cursorIndexOfRevokedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"revokedAt");
      int var_cursorIndexOfRevocationReason = CursorUtil.getColumnIndexOrThrow(var_cursor,"revocationReason");
      int var_cursorIndexOfRevocationCertificate = CursorUtil.getColumnIndexOrThrow(var_cursor,"revocationCertificate");
      int var_cursorIndexOfIsCardBacked = CursorUtil.getColumnIndexOrThrow(var_cursor,"isCardBacked");
      int var_cursorIndexOfCardSerial = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardSerial");
      int var_cursorIndexOfCardAid = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardAid");
      int var_cursorIndexOfCardManufacturer = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardManufacturer");
      int var_cursorIndexOfCardSigFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardSigFingerprint");
      int var_cursorIndexOfCardDecFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardDecFingerprint");
      int var_cursorIndexOfCardAuthFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardAuthFingerprint");
      int var_cursorIndexOfDecryptUseCount = CursorUtil.getColumnIndexOrThrow(var_cursor,"decryptUseCount");
      int var_cursorIndexOfLastUploadedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastUploadedAt");
      int var_cursorIndexOfLastCheckedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastCheckedAt");
      int var_cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"deletedAt");
      int var_cursorIndexOfLastBackedUpAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastBackedUpAt");
      int var_cursorIndexOfDorlelorImportedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"dorlelorImportedAt");
      int var_cursorIndexOfLastLocalEditAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastLocalEditAt");
      PGPKeyEntity var_keyEntityInstance = null;
      // If two rows match, only the first is mapped; the second is neither read nor reported, and
      // the caller gets no sign that more rows existed.
      if(var_cursor.moveToFirst())  {
        String _tmpId;
        _tmpId = var_cursor.getString(var_cursorIndexOfId);
        String _tmpFingerprint;
        _tmpFingerprint = var_cursor.getString(var_cursorIndexOfFingerprint);
        String _tmpUserId;
        _tmpUserId = var_cursor.getString(var_cursorIndexOfUserId);
        String _tmpUserName;
        _tmpUserName = var_cursor.getString(var_cursorIndexOfUserName);
        String _tmpUserEmail;
        _tmpUserEmail = var_cursor.getString(var_cursorIndexOfUserEmail);
        KeyAlgorithm _tmpAlgorithm;
        final String _tmp = var_cursor.getString(var_cursorIndexOfAlgorithm);
        _tmpAlgorithm = KeyServerCheckStore.INSTANCE.toKeyKind(_tmp);
        boolean _tmpIsKeyPair;
        final int _tmp_1 = var_cursor.getInt(var_cursorIndexOfIsKeyPair);
        _tmpIsKeyPair = _tmp_1 != 0;
        TrustLevel _tmpTrustLevel;
        final String _tmp_2 = var_cursor.getString(var_cursorIndexOfTrustLevel);
        _tmpTrustLevel = KeyServerCheckStore.INSTANCE.toTrustLevel(_tmp_2);
        long _tmpCreatedAt;
        _tmpCreatedAt = var_cursor.getLong(var_cursorIndexOfCreatedAt);
        Long _tmpExpiresAt;
        if (var_cursor.isNull(var_cursorIndexOfExpiresAt)) {
          _tmpExpiresAt = null;
        } else {
          _tmpExpiresAt = var_cursor.getLong(var_cursorIndexOfExpiresAt);
        }
        String _tmpContactId;
        if (var_cursor.isNull(var_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = var_cursor.getString(var_cursorIndexOfContactId);
        }
        String _tmpContactPhotoUri;
        if (var_cursor.isNull(var_cursorIndexOfContactPhotoUri)) {
          _tmpContactPhotoUri = null;
        } else {
          _tmpContactPhotoUri = var_cursor.getString(var_cursorIndexOfContactPhotoUri);
        }
        String _tmpContactName;
        if (var_cursor.isNull(var_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = var_cursor.getString(var_cursorIndexOfContactName);
        }
        boolean _tmpIsSynced;
        final int _tmp_3 = var_cursor.getInt(var_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_3 != 0;
        boolean _tmpIsDefault;
        final int _tmp_4 = var_cursor.getInt(var_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp_4 != 0;
        String _tmpNotes;
        if (var_cursor.isNull(var_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = var_cursor.getString(var_cursorIndexOfNotes);
        }
        String _tmpArmoredPublicKey;
        if (var_cursor.isNull(var_cursorIndexOfArmoredPublicKey)) {
          _tmpArmoredPublicKey = null;
        } else {
          _tmpArmoredPublicKey = var_cursor.getString(var_cursorIndexOfArmoredPublicKey);
        }
        boolean _tmpKeyServerUploaded;
        final int _tmp_5 = var_cursor.getInt(var_cursorIndexOfKeyServerUploaded);
        _tmpKeyServerUploaded = _tmp_5 != 0;
        boolean _tmpIsRevoked;
        final int _tmp_6 = var_cursor.getInt(var_cursorIndexOfIsRevoked);
        _tmpIsRevoked = _tmp_6 != 0;
        Long _tmpRevokedAt;
        if (var_cursor.isNull(var_cursorIndexOfRevokedAt)) {
          _tmpRevokedAt = null;
        } else {
          _tmpRevokedAt = var_cursor.getLong(var_cursorIndexOfRevokedAt);
        }
        KeyKind _tmpRevocationReason;
        final String _tmp_7;
        if (var_cursor.isNull(var_cursorIndexOfRevocationReason)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = var_cursor.getString(var_cursorIndexOfRevocationReason);
        }
        _tmpRevocationReason = KeyServerCheckStore.INSTANCE.toKeySource(_tmp_7);
        String _tmpRevocationCertificate;
        if (var_cursor.isNull(var_cursorIndexOfRevocationCertificate)) {
          _tmpRevocationCertificate = null;
        } else {
          _tmpRevocationCertificate = var_cursor.getString(var_cursorIndexOfRevocationCertificate);
        }
        boolean _tmpIsCardBacked;
        final int _tmp_8 = var_cursor.getInt(var_cursorIndexOfIsCardBacked);
        _tmpIsCardBacked = _tmp_8 != 0;
        String _tmpCardSerial;
        if (var_cursor.isNull(var_cursorIndexOfCardSerial)) {
          _tmpCardSerial = null;
        } else {
          _tmpCardSerial = var_cursor.getString(var_cursorIndexOfCardSerial);
        }
        String _tmpCardAid;
        if (var_cursor.isNull(var_cursorIndexOfCardAid)) {
          _tmpCardAid = null;
        } else {
          _tmpCardAid = var_cursor.getString(var_cursorIndexOfCardAid);
        }
        String _tmpCardManufacturer;
        if (var_cursor.isNull(var_cursorIndexOfCardManufacturer)) {
          _tmpCardManufacturer = null;
        } else {
          _tmpCardManufacturer = var_cursor.getString(var_cursorIndexOfCardManufacturer);
        }
        String _tmpCardSigFingerprint;
        if (var_cursor.isNull(var_cursorIndexOfCardSigFingerprint)) {
          _tmpCardSigFingerprint = null;
        } else {
          _tmpCardSigFingerprint = var_cursor.getString(var_cursorIndexOfCardSigFingerprint);
        }
        String _tmpCardDecFingerprint;
        if (var_cursor.isNull(var_cursorIndexOfCardDecFingerprint)) {
          _tmpCardDecFingerprint = null;
        } else {
          _tmpCardDecFingerprint = var_cursor.getString(var_cursorIndexOfCardDecFingerprint);
        }
        String _tmpCardAuthFingerprint;
        if (var_cursor.isNull(var_cursorIndexOfCardAuthFingerprint)) {
          _tmpCardAuthFingerprint = null;
        } else {
          _tmpCardAuthFingerprint = var_cursor.getString(var_cursorIndexOfCardAuthFingerprint);
        }
        int _tmpDecryptUseCount;
        _tmpDecryptUseCount = var_cursor.getInt(var_cursorIndexOfDecryptUseCount);
        Long _tmpLastUploadedAt;
        if (var_cursor.isNull(var_cursorIndexOfLastUploadedAt)) {
          _tmpLastUploadedAt = null;
        } else {
          _tmpLastUploadedAt = var_cursor.getLong(var_cursorIndexOfLastUploadedAt);
        }
        Long _tmpLastCheckedAt;
        if (var_cursor.isNull(var_cursorIndexOfLastCheckedAt)) {
          _tmpLastCheckedAt = null;
        } else {
          _tmpLastCheckedAt = var_cursor.getLong(var_cursorIndexOfLastCheckedAt);
        }
        Long _tmpDeletedAt;
        if (var_cursor.isNull(var_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = var_cursor.getLong(var_cursorIndexOfDeletedAt);
        }
        Long _tmpLastBackedUpAt;
        if (var_cursor.isNull(var_cursorIndexOfLastBackedUpAt)) {
          _tmpLastBackedUpAt = null;
        } else {
          _tmpLastBackedUpAt = var_cursor.getLong(var_cursorIndexOfLastBackedUpAt);
        }
        Long _tmpDorlelorImportedAt;
        if (var_cursor.isNull(var_cursorIndexOfDorlelorImportedAt)) {
          _tmpDorlelorImportedAt = null;
        } else {
          _tmpDorlelorImportedAt = var_cursor.getLong(var_cursorIndexOfDorlelorImportedAt);
        }
        Long _tmpLastLocalEditAt;
        if (var_cursor.isNull(var_cursorIndexOfLastLocalEditAt)) {
          _tmpLastLocalEditAt = null;
        } else {
          _tmpLastLocalEditAt = var_cursor.getLong(var_cursorIndexOfLastLocalEditAt);
        }
        // The entity is built only inside the moveToFirst branch, so each call creates at most
        // one.
        var_keyEntityInstance = new PGPKeyEntity(_tmpId,_tmpFingerprint,_tmpUserId,_tmpUserName,_tmpUserEmail,_tmpAlgorithm,_tmpIsKeyPair,_tmpTrustLevel,_tmpCreatedAt, _tmpExpiresAt,_tmpContactId,_tmpContactPhotoUri,_tmpContactName,_tmpIsSynced,_tmpIsDefault,_tmpNotes,_tmpArmoredPublicKey,_tmpKeyServerUploaded,_tmpIsRevoked, _tmpRevokedAt,_tmpRevocationReason,_tmpRevocationCertificate,_tmpIsCardBacked,_tmpCardSerial,_tmpCardAid,_tmpCardManufacturer,_tmpCardSigFingerprint,_tmpCardDecFingerprint,_tmpCardAuthFingerprint,_tmpDecryptUseCount,_tmpLastUploadedAt, _tmpLastCheckedAt,_tmpDeletedAt,_tmpLastBackedUpAt,_tmpDorlelorImportedAt,_tmpLastLocalEditAt);
      }
       else  { 
        var_keyEntityInstance = null;
      }
      // Returns the mapped entity or the null from the else branch above; the result is returned
      // without any further check.
      return var_keyEntityInstance;
    } finally {
      var_cursor.close();
      var_query.release();
    }
  }

  /**
   * Backs kind 4. Maps every row into a presized list, like kinds 0 and 1, and returns an empty
   * list rather than null when the query matches nothing.
   */
  private final Object loadKeyList() {
    PGPDatabase_Impl var_database = dao.database;
    RoomSQLiteQuery var_query = query;
    boolean var_useTransaction = false;
    Cursor var_cursor = DBUtil.query(var_database, var_query, var_useTransaction,  null);
    try {
      // The same thirty-six lookups run first. A missing column throws here, before the list is
      // even allocated.
      int var_cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(var_cursor,"id");
      int var_cursorIndexOfFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"fingerprint");
      int var_cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(var_cursor,"userID");
      int var_cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(var_cursor,"userName");
      int var_cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(var_cursor,"userEmail");
      int var_cursorIndexOfAlgorithm = CursorUtil.getColumnIndexOrThrow(var_cursor,"algorithm");
      int var_cursorIndexOfIsKeyPair = CursorUtil.getColumnIndexOrThrow(var_cursor,"isKeyPair");
      int var_cursorIndexOfTrustLevel = CursorUtil.getColumnIndexOrThrow(var_cursor,"trustLevel");
      int var_cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"createdAt");
      int var_cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"expiresAt");
      int var_cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactId");
      int var_cursorIndexOfContactPhotoUri = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactPhotoUri");
      int var_cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactName");
      int var_cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(var_cursor,"isSynced");
      int var_cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(var_cursor,"isDefault");
      int var_cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(var_cursor,"notes");
      int var_cursorIndexOfArmoredPublicKey = CursorUtil.getColumnIndexOrThrow(var_cursor,"armoredPublicKey");
      int var_cursorIndexOfKeyServerUploaded = CursorUtil.getColumnIndexOrThrow(var_cursor,"keyServerUploaded");
      int var_cursorIndexOfIsRevoked = CursorUtil.getColumnIndexOrThrow(var_cursor,"isRevoked");
      int var_cursorIndexOfRevokedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"revokedAt");
      int var_cursorIndexOfRevocationReason = CursorUtil.getColumnIndexOrThrow(var_cursor,"revocationReason");
      int var_cursorIndexOfRevocationCertificate = CursorUtil.getColumnIndexOrThrow(var_cursor,"revocationCertificate");
      int var_cursorIndexOfIsCardBacked = CursorUtil.getColumnIndexOrThrow(var_cursor,"isCardBacked");
      int var_cursorIndexOfCardSerial = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardSerial");
      int var_cursorIndexOfCardAid = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardAid");
      int var_cursorIndexOfCardManufacturer = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardManufacturer");
      int var_cursorIndexOfCardSigFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardSigFingerprint");
      int var_cursorIndexOfCardDecFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardDecFingerprint");
      int var_cursorIndexOfCardAuthFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardAuthFingerprint");
      int var_cursorIndexOfDecryptUseCount = CursorUtil.getColumnIndexOrThrow(var_cursor,"decryptUseCount");
      int var_cursorIndexOfLastUploadedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastUploadedAt");
      int var_cursorIndexOfLastCheckedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastCheckedAt");
      int var_cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"deletedAt");
      int var_cursorIndexOfLastBackedUpAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastBackedUpAt");
      int var_cursorIndexOfDorlelorImportedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"dorlelorImportedAt");
      int var_cursorIndexOfLastLocalEditAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastLocalEditAt");
      // For 5 rows the list is created with capacity 5, and the loop fills it to size 5 without
      // regrowing.
      List<PGPKeyEntity> var_result = new ArrayList<PGPKeyEntity>(var_cursor.getCount());
      // Rows are visited once each, in query order, and every visited row produces exactly one
      // entity.
      while(var_cursor.moveToNext()) {
        PGPKeyEntity var_item;
        String _tmpId;
        _tmpId = var_cursor.getString(var_cursorIndexOfId);
        String _tmpFingerprint;
        _tmpFingerprint = var_cursor.getString(var_cursorIndexOfFingerprint);
        String _tmpUserId;
        _tmpUserId = var_cursor.getString(var_cursorIndexOfUserId);
        String _tmpUserName;
        _tmpUserName = var_cursor.getString(var_cursorIndexOfUserName);
        String _tmpUserEmail;
        _tmpUserEmail = var_cursor.getString(var_cursorIndexOfUserEmail);
        KeyAlgorithm _tmpAlgorithm;
        final String _tmp = var_cursor.getString(var_cursorIndexOfAlgorithm);
        // The algorithm converter runs for every row in the list, so its cost grows with the row
        // count. A throw on row 4 of 10 abandons the first three already built.
        _tmpAlgorithm = KeyServerCheckStore.INSTANCE.toKeyKind(_tmp);
        boolean _tmpIsKeyPair;
        final int _tmp_1 = var_cursor.getInt(var_cursorIndexOfIsKeyPair);
        _tmpIsKeyPair = _tmp_1 != 0;
        TrustLevel _tmpTrustLevel;
        final String _tmp_2 = var_cursor.getString(var_cursorIndexOfTrustLevel);
        _tmpTrustLevel = KeyServerCheckStore.INSTANCE.toTrustLevel(_tmp_2);
        long _tmpCreatedAt;
        _tmpCreatedAt = var_cursor.getLong(var_cursorIndexOfCreatedAt);
        Long _tmpExpiresAt;
        if (var_cursor.isNull(var_cursorIndexOfExpiresAt)) {
          _tmpExpiresAt = null;
        } else {
          _tmpExpiresAt = var_cursor.getLong(var_cursorIndexOfExpiresAt);
        }
        String _tmpContactId;
        if (var_cursor.isNull(var_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = var_cursor.getString(var_cursorIndexOfContactId);
        }
        String _tmpContactPhotoUri;
        if (var_cursor.isNull(var_cursorIndexOfContactPhotoUri)) {
          _tmpContactPhotoUri = null;
        } else {
          _tmpContactPhotoUri = var_cursor.getString(var_cursorIndexOfContactPhotoUri);
        }
        String _tmpContactName;
        if (var_cursor.isNull(var_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = var_cursor.getString(var_cursorIndexOfContactName);
        }
        boolean _tmpIsSynced;
        final int _tmp_3 = var_cursor.getInt(var_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_3 != 0;
        boolean _tmpIsDefault;
        final int _tmp_4 = var_cursor.getInt(var_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp_4 != 0;
        String _tmpNotes;
        if (var_cursor.isNull(var_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = var_cursor.getString(var_cursorIndexOfNotes);
        }
        String _tmpArmoredPublicKey;
        if (var_cursor.isNull(var_cursorIndexOfArmoredPublicKey)) {
          _tmpArmoredPublicKey = null;
        } else {
          _tmpArmoredPublicKey = var_cursor.getString(var_cursorIndexOfArmoredPublicKey);
        }
        boolean _tmpKeyServerUploaded;
        final int _tmp_5 = var_cursor.getInt(var_cursorIndexOfKeyServerUploaded);
        _tmpKeyServerUploaded = _tmp_5 != 0;
        boolean _tmpIsRevoked;
        final int _tmp_6 = var_cursor.getInt(var_cursorIndexOfIsRevoked);
        _tmpIsRevoked = _tmp_6 != 0;
        Long _tmpRevokedAt;
        if (var_cursor.isNull(var_cursorIndexOfRevokedAt)) {
          _tmpRevokedAt = null;
        } else {
          _tmpRevokedAt = var_cursor.getLong(var_cursorIndexOfRevokedAt);
        }
        KeyKind _tmpRevocationReason;
        final String _tmp_7;
        if (var_cursor.isNull(var_cursorIndexOfRevocationReason)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = var_cursor.getString(var_cursorIndexOfRevocationReason);
        }
        _tmpRevocationReason = KeyServerCheckStore.INSTANCE.toKeySource(_tmp_7);
        String _tmpRevocationCertificate;
        if (var_cursor.isNull(var_cursorIndexOfRevocationCertificate)) {
          _tmpRevocationCertificate = null;
        } else {
          _tmpRevocationCertificate = var_cursor.getString(var_cursorIndexOfRevocationCertificate);
        }
        boolean _tmpIsCardBacked;
        final int _tmp_8 = var_cursor.getInt(var_cursorIndexOfIsCardBacked);
        _tmpIsCardBacked = _tmp_8 != 0;
        String _tmpCardSerial;
        if (var_cursor.isNull(var_cursorIndexOfCardSerial)) {
          _tmpCardSerial = null;
        } else {
          _tmpCardSerial = var_cursor.getString(var_cursorIndexOfCardSerial);
        }
        String _tmpCardAid;
        if (var_cursor.isNull(var_cursorIndexOfCardAid)) {
          _tmpCardAid = null;
        } else {
          _tmpCardAid = var_cursor.getString(var_cursorIndexOfCardAid);
        }
        String _tmpCardManufacturer;
        if (var_cursor.isNull(var_cursorIndexOfCardManufacturer)) {
          _tmpCardManufacturer = null;
        } else {
          _tmpCardManufacturer = var_cursor.getString(var_cursorIndexOfCardManufacturer);
        }
        String _tmpCardSigFingerprint;
        if (var_cursor.isNull(var_cursorIndexOfCardSigFingerprint)) {
          _tmpCardSigFingerprint = null;
        } else {
          _tmpCardSigFingerprint = var_cursor.getString(var_cursorIndexOfCardSigFingerprint);
        }
        String _tmpCardDecFingerprint;
        if (var_cursor.isNull(var_cursorIndexOfCardDecFingerprint)) {
          _tmpCardDecFingerprint = null;
        } else {
          _tmpCardDecFingerprint = var_cursor.getString(var_cursorIndexOfCardDecFingerprint);
        }
        String _tmpCardAuthFingerprint;
        if (var_cursor.isNull(var_cursorIndexOfCardAuthFingerprint)) {
          _tmpCardAuthFingerprint = null;
        } else {
          _tmpCardAuthFingerprint = var_cursor.getString(var_cursorIndexOfCardAuthFingerprint);
        }
        int _tmpDecryptUseCount;
        _tmpDecryptUseCount = var_cursor.getInt(var_cursorIndexOfDecryptUseCount);
        Long _tmpLastUploadedAt;
        if (var_cursor.isNull(var_cursorIndexOfLastUploadedAt)) {
          _tmpLastUploadedAt = null;
        } else {
          _tmpLastUploadedAt = var_cursor.getLong(var_cursorIndexOfLastUploadedAt);
        }
        Long _tmpLastCheckedAt;
        if (var_cursor.isNull(var_cursorIndexOfLastCheckedAt)) {
          _tmpLastCheckedAt = null;
        } else {
          _tmpLastCheckedAt = var_cursor.getLong(var_cursorIndexOfLastCheckedAt);
        }
        Long _tmpDeletedAt;
        // As in the other list mappings, a row with a deletedAt value is returned alongside the
        // rest, carrying that value in its entity.
        if (var_cursor.isNull(var_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = var_cursor.getLong(var_cursorIndexOfDeletedAt);
        }
        Long _tmpLastBackedUpAt;
        if (var_cursor.isNull(var_cursorIndexOfLastBackedUpAt)) {
          _tmpLastBackedUpAt = null;
        } else {
          _tmpLastBackedUpAt = var_cursor.getLong(var_cursorIndexOfLastBackedUpAt);
        }
        Long _tmpDorlelorImportedAt;
        if (var_cursor.isNull(var_cursorIndexOfDorlelorImportedAt)) {
          _tmpDorlelorImportedAt = null;
        } else {
          _tmpDorlelorImportedAt = var_cursor.getLong(var_cursorIndexOfDorlelorImportedAt);
        }
        Long _tmpLastLocalEditAt;
        if (var_cursor.isNull(var_cursorIndexOfLastLocalEditAt)) {
          _tmpLastLocalEditAt = null;
        } else {
          _tmpLastLocalEditAt = var_cursor.getLong(var_cursorIndexOfLastLocalEditAt);
        }
        // The thirty-six arguments follow the same order as in every other mapping. A Long placed
        // at the wrong spot among the trailing timestamps would compile unnoticed.
        var_item = new PGPKeyEntity(_tmpId,_tmpFingerprint,_tmpUserId,_tmpUserName,_tmpUserEmail,_tmpAlgorithm,_tmpIsKeyPair,_tmpTrustLevel,_tmpCreatedAt, _tmpExpiresAt,_tmpContactId,_tmpContactPhotoUri,_tmpContactName,_tmpIsSynced,_tmpIsDefault,_tmpNotes,_tmpArmoredPublicKey,_tmpKeyServerUploaded,_tmpIsRevoked, _tmpRevokedAt,_tmpRevocationReason,_tmpRevocationCertificate,_tmpIsCardBacked,_tmpCardSerial,_tmpCardAid,_tmpCardManufacturer,_tmpCardSigFingerprint,_tmpCardDecFingerprint,_tmpCardAuthFingerprint,_tmpDecryptUseCount,_tmpLastUploadedAt, _tmpLastCheckedAt,_tmpDeletedAt,_tmpLastBackedUpAt,_tmpDorlelorImportedAt,_tmpLastLocalEditAt);
        var_result.add(var_item);
      }
      // The list is returned only after the loop ends, and an exception on any row discards the
      // rows built before it as well.
      return var_result;
    } finally {
      var_cursor.close();
      var_query.release();
    }
  }

  /**
   * Backs kind 6. Uses the same first-row-or-null mapping as loadSingleKey, so a change to one
   * single-row loader must be copied to the other three.
   */
  private final Object loadSingleKeyRow() {
    PGPDatabase_Impl var_database = dao.database;
    RoomSQLiteQuery var_query = query;
    boolean var_useTransaction = false;
    Cursor var_cursor = DBUtil.query(var_database, var_query, var_useTransaction,  null);
    try {
      int var_cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(var_cursor,"id");
      int var_cursorIndexOfFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"fingerprint");
      int var_cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(var_cursor,"userID");
      int var_cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(var_cursor,"userName");
      int var_cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(var_cursor,"userEmail");
      int var_cursorIndexOfAlgorithm = CursorUtil.getColumnIndexOrThrow(var_cursor,"algorithm");
      int var_cursorIndexOfIsKeyPair = CursorUtil.getColumnIndexOrThrow(var_cursor,"isKeyPair");
      int var_cursorIndexOfTrustLevel = CursorUtil.getColumnIndexOrThrow(var_cursor,"trustLevel");
      int var_cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"createdAt");
      int var_cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"expiresAt");
      int var_cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactId");
      int var_cursorIndexOfContactPhotoUri = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactPhotoUri");
      int var_cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactName");
      int var_cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(var_cursor,"isSynced");
      int var_cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(var_cursor,"isDefault");
      int var_cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(var_cursor,"notes");
      int var_cursorIndexOfArmoredPublicKey = CursorUtil.getColumnIndexOrThrow(var_cursor,"armoredPublicKey");
      int var_cursorIndexOfKeyServerUploaded = CursorUtil.getColumnIndexOrThrow(var_cursor,"keyServerUploaded");
      int var_cursorIndexOfIsRevoked = CursorUtil.getColumnIndexOrThrow(var_cursor,"isRevoked");
      int var_cursorIndexOfRevokedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"revokedAt");
      int var_cursorIndexOfRevocationReason = CursorUtil.getColumnIndexOrThrow(var_cursor,"revocationReason");
      int var_cursorIndexOfRevocationCertificate = CursorUtil.getColumnIndexOrThrow(var_cursor,"revocationCertificate");
      int var_cursorIndexOfIsCardBacked = CursorUtil.getColumnIndexOrThrow(var_cursor,"isCardBacked");
      int var_cursorIndexOfCardSerial = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardSerial");
      int var_cursorIndexOfCardAid = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardAid");
      int var_cursorIndexOfCardManufacturer = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardManufacturer");
      int var_cursorIndexOfCardSigFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardSigFingerprint");
      int var_cursorIndexOfCardDecFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardDecFingerprint");
      int var_cursorIndexOfCardAuthFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardAuthFingerprint");
      int var_cursorIndexOfDecryptUseCount = CursorUtil.getColumnIndexOrThrow(var_cursor,"decryptUseCount");
      int var_cursorIndexOfLastUploadedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastUploadedAt");
      int var_cursorIndexOfLastCheckedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastCheckedAt");
      int var_cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"deletedAt");
      int var_cursorIndexOfLastBackedUpAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastBackedUpAt");
      int var_cursorIndexOfDorlelorImportedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"dorlelorImportedAt");
      int var_cursorIndexOfLastLocalEditAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastLocalEditAt");
      PGPKeyEntity var_keyEntityInstance = null;
      // An empty result skips this block and reaches the null return below. A non-empty result
      // maps its first row only.
      if(var_cursor.moveToFirst())  {
        String _tmpId;
        _tmpId = var_cursor.getString(var_cursorIndexOfId);
        String _tmpFingerprint;
        _tmpFingerprint = var_cursor.getString(var_cursorIndexOfFingerprint);
        String _tmpUserId;
        _tmpUserId = var_cursor.getString(var_cursorIndexOfUserId);
        String _tmpUserName;
        _tmpUserName = var_cursor.getString(var_cursorIndexOfUserName);
        String _tmpUserEmail;
        _tmpUserEmail = var_cursor.getString(var_cursorIndexOfUserEmail);
        KeyAlgorithm _tmpAlgorithm;
        final String _tmp = var_cursor.getString(var_cursorIndexOfAlgorithm);
        _tmpAlgorithm = KeyServerCheckStore.INSTANCE.toKeyKind(_tmp);
        boolean _tmpIsKeyPair;
        final int _tmp_1 = var_cursor.getInt(var_cursorIndexOfIsKeyPair);
        _tmpIsKeyPair = _tmp_1 != 0;
        TrustLevel _tmpTrustLevel;
        final String _tmp_2 = var_cursor.getString(var_cursorIndexOfTrustLevel);
        _tmpTrustLevel = KeyServerCheckStore.INSTANCE.toTrustLevel(_tmp_2);
        long _tmpCreatedAt;
        _tmpCreatedAt = var_cursor.getLong(var_cursorIndexOfCreatedAt);
        Long _tmpExpiresAt;
        if (var_cursor.isNull(var_cursorIndexOfExpiresAt)) {
          _tmpExpiresAt = null;
        } else {
          _tmpExpiresAt = var_cursor.getLong(var_cursorIndexOfExpiresAt);
        }
        String _tmpContactId;
        if (var_cursor.isNull(var_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = var_cursor.getString(var_cursorIndexOfContactId);
        }
        String _tmpContactPhotoUri;
        if (var_cursor.isNull(var_cursorIndexOfContactPhotoUri)) {
          _tmpContactPhotoUri = null;
        } else {
          _tmpContactPhotoUri = var_cursor.getString(var_cursorIndexOfContactPhotoUri);
        }
        String _tmpContactName;
        if (var_cursor.isNull(var_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = var_cursor.getString(var_cursorIndexOfContactName);
        }
        boolean _tmpIsSynced;
        final int _tmp_3 = var_cursor.getInt(var_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_3 != 0;
        boolean _tmpIsDefault;
        final int _tmp_4 = var_cursor.getInt(var_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp_4 != 0;
        String _tmpNotes;
        if (var_cursor.isNull(var_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = var_cursor.getString(var_cursorIndexOfNotes);
        }
        String _tmpArmoredPublicKey;
        if (var_cursor.isNull(var_cursorIndexOfArmoredPublicKey)) {
          _tmpArmoredPublicKey = null;
        } else {
          _tmpArmoredPublicKey = var_cursor.getString(var_cursorIndexOfArmoredPublicKey);
        }
        boolean _tmpKeyServerUploaded;
        final int _tmp_5 = var_cursor.getInt(var_cursorIndexOfKeyServerUploaded);
        _tmpKeyServerUploaded = _tmp_5 != 0;
        boolean _tmpIsRevoked;
        final int _tmp_6 = var_cursor.getInt(var_cursorIndexOfIsRevoked);
        _tmpIsRevoked = _tmp_6 != 0;
        Long _tmpRevokedAt;
        if (var_cursor.isNull(var_cursorIndexOfRevokedAt)) {
          _tmpRevokedAt = null;
        } else {
          _tmpRevokedAt = var_cursor.getLong(var_cursorIndexOfRevokedAt);
        }
        KeyKind _tmpRevocationReason;
        final String _tmp_7;
        if (var_cursor.isNull(var_cursorIndexOfRevocationReason)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = var_cursor.getString(var_cursorIndexOfRevocationReason);
        }
        _tmpRevocationReason = KeyServerCheckStore.INSTANCE.toKeySource(_tmp_7);
        String _tmpRevocationCertificate;
        if (var_cursor.isNull(var_cursorIndexOfRevocationCertificate)) {
          _tmpRevocationCertificate = null;
        } else {
          _tmpRevocationCertificate = var_cursor.getString(var_cursorIndexOfRevocationCertificate);
        }
        boolean _tmpIsCardBacked;
        final int _tmp_8 = var_cursor.getInt(var_cursorIndexOfIsCardBacked);
        _tmpIsCardBacked = _tmp_8 != 0;
        String _tmpCardSerial;
        if (var_cursor.isNull(var_cursorIndexOfCardSerial)) {
          _tmpCardSerial = null;
        } else {
          _tmpCardSerial = var_cursor.getString(var_cursorIndexOfCardSerial);
        }
        String _tmpCardAid;
        if (var_cursor.isNull(var_cursorIndexOfCardAid)) {
          _tmpCardAid = null;
        } else {
          _tmpCardAid = var_cursor.getString(var_cursorIndexOfCardAid);
        }
        String _tmpCardManufacturer;
        if (var_cursor.isNull(var_cursorIndexOfCardManufacturer)) {
          _tmpCardManufacturer = null;
        } else {
          _tmpCardManufacturer = var_cursor.getString(var_cursorIndexOfCardManufacturer);
        }
        String _tmpCardSigFingerprint;
        if (var_cursor.isNull(var_cursorIndexOfCardSigFingerprint)) {
          _tmpCardSigFingerprint = null;
        } else {
          _tmpCardSigFingerprint = var_cursor.getString(var_cursorIndexOfCardSigFingerprint);
        }
        String _tmpCardDecFingerprint;
        if (var_cursor.isNull(var_cursorIndexOfCardDecFingerprint)) {
          _tmpCardDecFingerprint = null;
        } else {
          _tmpCardDecFingerprint = var_cursor.getString(var_cursorIndexOfCardDecFingerprint);
        }
        String _tmpCardAuthFingerprint;
        if (var_cursor.isNull(var_cursorIndexOfCardAuthFingerprint)) {
          _tmpCardAuthFingerprint = null;
        } else {
          _tmpCardAuthFingerprint = var_cursor.getString(var_cursorIndexOfCardAuthFingerprint);
        }
        int _tmpDecryptUseCount;
        _tmpDecryptUseCount = var_cursor.getInt(var_cursorIndexOfDecryptUseCount);
        Long _tmpLastUploadedAt;
        if (var_cursor.isNull(var_cursorIndexOfLastUploadedAt)) {
          _tmpLastUploadedAt = null;
        } else {
          _tmpLastUploadedAt = var_cursor.getLong(var_cursorIndexOfLastUploadedAt);
        }
        Long _tmpLastCheckedAt;
        if (var_cursor.isNull(var_cursorIndexOfLastCheckedAt)) {
          _tmpLastCheckedAt = null;
        } else {
          _tmpLastCheckedAt = var_cursor.getLong(var_cursorIndexOfLastCheckedAt);
        }
        Long _tmpDeletedAt;
        if (var_cursor.isNull(var_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = var_cursor.getLong(var_cursorIndexOfDeletedAt);
        }
        Long _tmpLastBackedUpAt;
        if (var_cursor.isNull(var_cursorIndexOfLastBackedUpAt)) {
          _tmpLastBackedUpAt = null;
        } else {
          _tmpLastBackedUpAt = var_cursor.getLong(var_cursorIndexOfLastBackedUpAt);
        }
        Long _tmpDorlelorImportedAt;
        if (var_cursor.isNull(var_cursorIndexOfDorlelorImportedAt)) {
          _tmpDorlelorImportedAt = null;
        } else {
          _tmpDorlelorImportedAt = var_cursor.getLong(var_cursorIndexOfDorlelorImportedAt);
        }
        Long _tmpLastLocalEditAt;
        if (var_cursor.isNull(var_cursorIndexOfLastLocalEditAt)) {
          _tmpLastLocalEditAt = null;
        } else {
          _tmpLastLocalEditAt = var_cursor.getLong(var_cursorIndexOfLastLocalEditAt);
        }
        // Constructed only when a first row exists. The arguments use the shared order of the
        // entity constructor.
        var_keyEntityInstance = new PGPKeyEntity(_tmpId,_tmpFingerprint,_tmpUserId,_tmpUserName,_tmpUserEmail,_tmpAlgorithm,_tmpIsKeyPair,_tmpTrustLevel,_tmpCreatedAt, _tmpExpiresAt,_tmpContactId,_tmpContactPhotoUri,_tmpContactName,_tmpIsSynced,_tmpIsDefault,_tmpNotes,_tmpArmoredPublicKey,_tmpKeyServerUploaded,_tmpIsRevoked, _tmpRevokedAt,_tmpRevocationReason,_tmpRevocationCertificate,_tmpIsCardBacked,_tmpCardSerial,_tmpCardAid,_tmpCardManufacturer,_tmpCardSigFingerprint,_tmpCardDecFingerprint,_tmpCardAuthFingerprint,_tmpDecryptUseCount,_tmpLastUploadedAt, _tmpLastCheckedAt,_tmpDeletedAt,_tmpLastBackedUpAt,_tmpDorlelorImportedAt,_tmpLastLocalEditAt);
      }
       else  { 
        var_keyEntityInstance = null;
      }
      // The return value is either one entity or null, never a list, so kind 6 callers must cast
      // to PGPKeyEntity.
      return var_keyEntityInstance;
    } finally {
      var_cursor.close();
      var_query.release();
    }
  }

  /**
   * Backs kind 7. Uses the same all-rows mapping as loadKeyList and the inline kinds 0 and 1,
   * returning an empty list for an empty result.
   */
  private final Object loadKeyListRows() {
    PGPDatabase_Impl var_database = dao.database;
    RoomSQLiteQuery var_query = query;
    boolean var_useTransaction = false;
    Cursor var_cursor = DBUtil.query(var_database, var_query, var_useTransaction,  null);
    try {
      int var_cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(var_cursor,"id");
      int var_cursorIndexOfFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"fingerprint");
      int var_cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(var_cursor,"userID");
      int var_cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(var_cursor,"userName");
      int var_cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(var_cursor,"userEmail");
      int var_cursorIndexOfAlgorithm = CursorUtil.getColumnIndexOrThrow(var_cursor,"algorithm");
      int var_cursorIndexOfIsKeyPair = CursorUtil.getColumnIndexOrThrow(var_cursor,"isKeyPair");
      int var_cursorIndexOfTrustLevel = CursorUtil.getColumnIndexOrThrow(var_cursor,"trustLevel");
      int var_cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"createdAt");
      int var_cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"expiresAt");
      int var_cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactId");
      int var_cursorIndexOfContactPhotoUri = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactPhotoUri");
      int var_cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactName");
      int var_cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(var_cursor,"isSynced");
      int var_cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(var_cursor,"isDefault");
      int var_cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(var_cursor,"notes");
      int var_cursorIndexOfArmoredPublicKey = CursorUtil.getColumnIndexOrThrow(var_cursor,"armoredPublicKey");
      int var_cursorIndexOfKeyServerUploaded = CursorUtil.getColumnIndexOrThrow(var_cursor,"keyServerUploaded");
      int var_cursorIndexOfIsRevoked = CursorUtil.getColumnIndexOrThrow(var_cursor,"isRevoked");
      int var_cursorIndexOfRevokedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"revokedAt");
      int var_cursorIndexOfRevocationReason = CursorUtil.getColumnIndexOrThrow(var_cursor,"revocationReason");
      int var_cursorIndexOfRevocationCertificate = CursorUtil.getColumnIndexOrThrow(var_cursor,"revocationCertificate");
      int var_cursorIndexOfIsCardBacked = CursorUtil.getColumnIndexOrThrow(var_cursor,"isCardBacked");
      int var_cursorIndexOfCardSerial = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardSerial");
      int var_cursorIndexOfCardAid = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardAid");
      int var_cursorIndexOfCardManufacturer = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardManufacturer");
      int var_cursorIndexOfCardSigFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardSigFingerprint");
      int var_cursorIndexOfCardDecFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardDecFingerprint");
      int var_cursorIndexOfCardAuthFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardAuthFingerprint");
      int var_cursorIndexOfDecryptUseCount = CursorUtil.getColumnIndexOrThrow(var_cursor,"decryptUseCount");
      int var_cursorIndexOfLastUploadedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastUploadedAt");
      int var_cursorIndexOfLastCheckedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastCheckedAt");
      int var_cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"deletedAt");
      int var_cursorIndexOfLastBackedUpAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastBackedUpAt");
      int var_cursorIndexOfDorlelorImportedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"dorlelorImportedAt");
      int var_cursorIndexOfLastLocalEditAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastLocalEditAt");
      List<PGPKeyEntity> var_result = new ArrayList<PGPKeyEntity>(var_cursor.getCount());
      // Each iteration maps one row. The stored column indexes stay valid for every row because
      // they depend only on the result's columns, not on the row.
      while(var_cursor.moveToNext()) {
        PGPKeyEntity var_item;
        String _tmpId;
        _tmpId = var_cursor.getString(var_cursorIndexOfId);
        String _tmpFingerprint;
        _tmpFingerprint = var_cursor.getString(var_cursorIndexOfFingerprint);
        String _tmpUserId;
        _tmpUserId = var_cursor.getString(var_cursorIndexOfUserId);
        String _tmpUserName;
        _tmpUserName = var_cursor.getString(var_cursorIndexOfUserName);
        String _tmpUserEmail;
        _tmpUserEmail = var_cursor.getString(var_cursorIndexOfUserEmail);
        KeyAlgorithm _tmpAlgorithm;
        final String _tmp = var_cursor.getString(var_cursorIndexOfAlgorithm);
        _tmpAlgorithm = KeyServerCheckStore.INSTANCE.toKeyKind(_tmp);
        boolean _tmpIsKeyPair;
        final int _tmp_1 = var_cursor.getInt(var_cursorIndexOfIsKeyPair);
        _tmpIsKeyPair = _tmp_1 != 0;
        TrustLevel _tmpTrustLevel;
        final String _tmp_2 = var_cursor.getString(var_cursorIndexOfTrustLevel);
        _tmpTrustLevel = KeyServerCheckStore.INSTANCE.toTrustLevel(_tmp_2);
        long _tmpCreatedAt;
        _tmpCreatedAt = var_cursor.getLong(var_cursorIndexOfCreatedAt);
        Long _tmpExpiresAt;
        if (var_cursor.isNull(var_cursorIndexOfExpiresAt)) {
          _tmpExpiresAt = null;
        } else {
          _tmpExpiresAt = var_cursor.getLong(var_cursorIndexOfExpiresAt);
        }
        String _tmpContactId;
        if (var_cursor.isNull(var_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = var_cursor.getString(var_cursorIndexOfContactId);
        }
        String _tmpContactPhotoUri;
        if (var_cursor.isNull(var_cursorIndexOfContactPhotoUri)) {
          _tmpContactPhotoUri = null;
        } else {
          _tmpContactPhotoUri = var_cursor.getString(var_cursorIndexOfContactPhotoUri);
        }
        String _tmpContactName;
        if (var_cursor.isNull(var_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = var_cursor.getString(var_cursorIndexOfContactName);
        }
        boolean _tmpIsSynced;
        final int _tmp_3 = var_cursor.getInt(var_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_3 != 0;
        boolean _tmpIsDefault;
        final int _tmp_4 = var_cursor.getInt(var_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp_4 != 0;
        String _tmpNotes;
        if (var_cursor.isNull(var_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = var_cursor.getString(var_cursorIndexOfNotes);
        }
        String _tmpArmoredPublicKey;
        if (var_cursor.isNull(var_cursorIndexOfArmoredPublicKey)) {
          _tmpArmoredPublicKey = null;
        } else {
          _tmpArmoredPublicKey = var_cursor.getString(var_cursorIndexOfArmoredPublicKey);
        }
        boolean _tmpKeyServerUploaded;
        final int _tmp_5 = var_cursor.getInt(var_cursorIndexOfKeyServerUploaded);
        _tmpKeyServerUploaded = _tmp_5 != 0;
        boolean _tmpIsRevoked;
        final int _tmp_6 = var_cursor.getInt(var_cursorIndexOfIsRevoked);
        _tmpIsRevoked = _tmp_6 != 0;
        Long _tmpRevokedAt;
        if (var_cursor.isNull(var_cursorIndexOfRevokedAt)) {
          _tmpRevokedAt = null;
        } else {
          _tmpRevokedAt = var_cursor.getLong(var_cursorIndexOfRevokedAt);
        }
        KeyKind _tmpRevocationReason;
        final String _tmp_7;
        if (var_cursor.isNull(var_cursorIndexOfRevocationReason)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = var_cursor.getString(var_cursorIndexOfRevocationReason);
        }
        _tmpRevocationReason = KeyServerCheckStore.INSTANCE.toKeySource(_tmp_7);
        String _tmpRevocationCertificate;
        if (var_cursor.isNull(var_cursorIndexOfRevocationCertificate)) {
          _tmpRevocationCertificate = null;
        } else {
          _tmpRevocationCertificate = var_cursor.getString(var_cursorIndexOfRevocationCertificate);
        }
        boolean _tmpIsCardBacked;
        final int _tmp_8 = var_cursor.getInt(var_cursorIndexOfIsCardBacked);
        _tmpIsCardBacked = _tmp_8 != 0;
        String _tmpCardSerial;
        if (var_cursor.isNull(var_cursorIndexOfCardSerial)) {
          _tmpCardSerial = null;
        } else {
          _tmpCardSerial = var_cursor.getString(var_cursorIndexOfCardSerial);
        }
        String _tmpCardAid;
        if (var_cursor.isNull(var_cursorIndexOfCardAid)) {
          _tmpCardAid = null;
        } else {
          _tmpCardAid = var_cursor.getString(var_cursorIndexOfCardAid);
        }
        String _tmpCardManufacturer;
        if (var_cursor.isNull(var_cursorIndexOfCardManufacturer)) {
          _tmpCardManufacturer = null;
        } else {
          _tmpCardManufacturer = var_cursor.getString(var_cursorIndexOfCardManufacturer);
        }
        String _tmpCardSigFingerprint;
        if (var_cursor.isNull(var_cursorIndexOfCardSigFingerprint)) {
          _tmpCardSigFingerprint = null;
        } else {
          _tmpCardSigFingerprint = var_cursor.getString(var_cursorIndexOfCardSigFingerprint);
        }
        String _tmpCardDecFingerprint;
        if (var_cursor.isNull(var_cursorIndexOfCardDecFingerprint)) {
          _tmpCardDecFingerprint = null;
        } else {
          _tmpCardDecFingerprint = var_cursor.getString(var_cursorIndexOfCardDecFingerprint);
        }
        String _tmpCardAuthFingerprint;
        if (var_cursor.isNull(var_cursorIndexOfCardAuthFingerprint)) {
          _tmpCardAuthFingerprint = null;
        } else {
          _tmpCardAuthFingerprint = var_cursor.getString(var_cursorIndexOfCardAuthFingerprint);
        }
        int _tmpDecryptUseCount;
        _tmpDecryptUseCount = var_cursor.getInt(var_cursorIndexOfDecryptUseCount);
        Long _tmpLastUploadedAt;
        if (var_cursor.isNull(var_cursorIndexOfLastUploadedAt)) {
          _tmpLastUploadedAt = null;
        } else {
          _tmpLastUploadedAt = var_cursor.getLong(var_cursorIndexOfLastUploadedAt);
        }
        Long _tmpLastCheckedAt;
        if (var_cursor.isNull(var_cursorIndexOfLastCheckedAt)) {
          _tmpLastCheckedAt = null;
        } else {
          _tmpLastCheckedAt = var_cursor.getLong(var_cursorIndexOfLastCheckedAt);
        }
        Long _tmpDeletedAt;
        if (var_cursor.isNull(var_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = var_cursor.getLong(var_cursorIndexOfDeletedAt);
        }
        Long _tmpLastBackedUpAt;
        if (var_cursor.isNull(var_cursorIndexOfLastBackedUpAt)) {
          _tmpLastBackedUpAt = null;
        } else {
          _tmpLastBackedUpAt = var_cursor.getLong(var_cursorIndexOfLastBackedUpAt);
        }
        Long _tmpDorlelorImportedAt;
        if (var_cursor.isNull(var_cursorIndexOfDorlelorImportedAt)) {
          _tmpDorlelorImportedAt = null;
        } else {
          _tmpDorlelorImportedAt = var_cursor.getLong(var_cursorIndexOfDorlelorImportedAt);
        }
        Long _tmpLastLocalEditAt;
        if (var_cursor.isNull(var_cursorIndexOfLastLocalEditAt)) {
          _tmpLastLocalEditAt = null;
        } else {
          _tmpLastLocalEditAt = var_cursor.getLong(var_cursorIndexOfLastLocalEditAt);
        }
        // The arguments follow the shared order. Each new entity is added to the list right after
        // it is built.
        var_item = new PGPKeyEntity(_tmpId,_tmpFingerprint,_tmpUserId,_tmpUserName,_tmpUserEmail,_tmpAlgorithm,_tmpIsKeyPair,_tmpTrustLevel,_tmpCreatedAt, _tmpExpiresAt,_tmpContactId,_tmpContactPhotoUri,_tmpContactName,_tmpIsSynced,_tmpIsDefault,_tmpNotes,_tmpArmoredPublicKey,_tmpKeyServerUploaded,_tmpIsRevoked, _tmpRevokedAt,_tmpRevocationReason,_tmpRevocationCertificate,_tmpIsCardBacked,_tmpCardSerial,_tmpCardAid,_tmpCardManufacturer,_tmpCardSigFingerprint,_tmpCardDecFingerprint,_tmpCardAuthFingerprint,_tmpDecryptUseCount,_tmpLastUploadedAt, _tmpLastCheckedAt,_tmpDeletedAt,_tmpLastBackedUpAt,_tmpDorlelorImportedAt,_tmpLastLocalEditAt);
        var_result.add(var_item);
      }
      // Returns a new list built on this call; its size equals the number of rows the query
      // returned.
      return var_result;
    } finally {
      var_cursor.close();
      var_query.release();
    }
  }

  /**
   * Backs kind 8. This is the fourth copy of the first-row-or-null mapping: the full column set is
   * required, the first row becomes an entity, and an empty result gives null.
   */
  private final Object loadSingleKeyEntity() {
    PGPDatabase_Impl var_database = dao.database;
    RoomSQLiteQuery var_query = query;
    boolean var_useTransaction = false;
    Cursor var_cursor = DBUtil.query(var_database, var_query, var_useTransaction,  null);
    try {
      int var_cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(var_cursor,"id");
      int var_cursorIndexOfFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"fingerprint");
      int var_cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(var_cursor,"userID");
      int var_cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(var_cursor,"userName");
      int var_cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(var_cursor,"userEmail");
      int var_cursorIndexOfAlgorithm = CursorUtil.getColumnIndexOrThrow(var_cursor,"algorithm");
      int var_cursorIndexOfIsKeyPair = CursorUtil.getColumnIndexOrThrow(var_cursor,"isKeyPair");
      int var_cursorIndexOfTrustLevel = CursorUtil.getColumnIndexOrThrow(var_cursor,"trustLevel");
      int var_cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"createdAt");
      int var_cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"expiresAt");
      int var_cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactId");
      int var_cursorIndexOfContactPhotoUri = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactPhotoUri");
      int var_cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(var_cursor,"contactName");
      int var_cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(var_cursor,"isSynced");
      int var_cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(var_cursor,"isDefault");
      int var_cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(var_cursor,"notes");
      int var_cursorIndexOfArmoredPublicKey = CursorUtil.getColumnIndexOrThrow(var_cursor,"armoredPublicKey");
      int var_cursorIndexOfKeyServerUploaded = CursorUtil.getColumnIndexOrThrow(var_cursor,"keyServerUploaded");
      int var_cursorIndexOfIsRevoked = CursorUtil.getColumnIndexOrThrow(var_cursor,"isRevoked");
      int var_cursorIndexOfRevokedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"revokedAt");
      int var_cursorIndexOfRevocationReason = CursorUtil.getColumnIndexOrThrow(var_cursor,"revocationReason");
      int var_cursorIndexOfRevocationCertificate = CursorUtil.getColumnIndexOrThrow(var_cursor,"revocationCertificate");
      int var_cursorIndexOfIsCardBacked = CursorUtil.getColumnIndexOrThrow(var_cursor,"isCardBacked");
      int var_cursorIndexOfCardSerial = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardSerial");
      int var_cursorIndexOfCardAid = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardAid");
      int var_cursorIndexOfCardManufacturer = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardManufacturer");
      int var_cursorIndexOfCardSigFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardSigFingerprint");
      int var_cursorIndexOfCardDecFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardDecFingerprint");
      int var_cursorIndexOfCardAuthFingerprint = CursorUtil.getColumnIndexOrThrow(var_cursor,"cardAuthFingerprint");
      int var_cursorIndexOfDecryptUseCount = CursorUtil.getColumnIndexOrThrow(var_cursor,"decryptUseCount");
      int var_cursorIndexOfLastUploadedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastUploadedAt");
      int var_cursorIndexOfLastCheckedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastCheckedAt");
      int var_cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"deletedAt");
      int var_cursorIndexOfLastBackedUpAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastBackedUpAt");
      int var_cursorIndexOfDorlelorImportedAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"dorlelorImportedAt");
      int var_cursorIndexOfLastLocalEditAt = CursorUtil.getColumnIndexOrThrow(var_cursor,"lastLocalEditAt");
      PGPKeyEntity var_keyEntityInstance = null;
      // With one or more rows, only the first is converted. With none, the method returns the null
      // set in the else branch.
      if(var_cursor.moveToFirst())  {
        String _tmpId;
        _tmpId = var_cursor.getString(var_cursorIndexOfId);
        String _tmpFingerprint;
        _tmpFingerprint = var_cursor.getString(var_cursorIndexOfFingerprint);
        String _tmpUserId;
        _tmpUserId = var_cursor.getString(var_cursorIndexOfUserId);
        String _tmpUserName;
        _tmpUserName = var_cursor.getString(var_cursorIndexOfUserName);
        String _tmpUserEmail;
        _tmpUserEmail = var_cursor.getString(var_cursorIndexOfUserEmail);
        KeyAlgorithm _tmpAlgorithm;
        final String _tmp = var_cursor.getString(var_cursorIndexOfAlgorithm);
        _tmpAlgorithm = KeyServerCheckStore.INSTANCE.toKeyKind(_tmp);
        boolean _tmpIsKeyPair;
        final int _tmp_1 = var_cursor.getInt(var_cursorIndexOfIsKeyPair);
        _tmpIsKeyPair = _tmp_1 != 0;
        TrustLevel _tmpTrustLevel;
        final String _tmp_2 = var_cursor.getString(var_cursorIndexOfTrustLevel);
        _tmpTrustLevel = KeyServerCheckStore.INSTANCE.toTrustLevel(_tmp_2);
        long _tmpCreatedAt;
        _tmpCreatedAt = var_cursor.getLong(var_cursorIndexOfCreatedAt);
        Long _tmpExpiresAt;
        if (var_cursor.isNull(var_cursorIndexOfExpiresAt)) {
          _tmpExpiresAt = null;
        } else {
          _tmpExpiresAt = var_cursor.getLong(var_cursorIndexOfExpiresAt);
        }
        String _tmpContactId;
        if (var_cursor.isNull(var_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = var_cursor.getString(var_cursorIndexOfContactId);
        }
        String _tmpContactPhotoUri;
        if (var_cursor.isNull(var_cursorIndexOfContactPhotoUri)) {
          _tmpContactPhotoUri = null;
        } else {
          _tmpContactPhotoUri = var_cursor.getString(var_cursorIndexOfContactPhotoUri);
        }
        String _tmpContactName;
        if (var_cursor.isNull(var_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = var_cursor.getString(var_cursorIndexOfContactName);
        }
        boolean _tmpIsSynced;
        final int _tmp_3 = var_cursor.getInt(var_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_3 != 0;
        boolean _tmpIsDefault;
        final int _tmp_4 = var_cursor.getInt(var_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp_4 != 0;
        String _tmpNotes;
        if (var_cursor.isNull(var_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = var_cursor.getString(var_cursorIndexOfNotes);
        }
        String _tmpArmoredPublicKey;
        if (var_cursor.isNull(var_cursorIndexOfArmoredPublicKey)) {
          _tmpArmoredPublicKey = null;
        } else {
          _tmpArmoredPublicKey = var_cursor.getString(var_cursorIndexOfArmoredPublicKey);
        }
        boolean _tmpKeyServerUploaded;
        final int _tmp_5 = var_cursor.getInt(var_cursorIndexOfKeyServerUploaded);
        _tmpKeyServerUploaded = _tmp_5 != 0;
        boolean _tmpIsRevoked;
        final int _tmp_6 = var_cursor.getInt(var_cursorIndexOfIsRevoked);
        _tmpIsRevoked = _tmp_6 != 0;
        Long _tmpRevokedAt;
        if (var_cursor.isNull(var_cursorIndexOfRevokedAt)) {
          _tmpRevokedAt = null;
        } else {
          _tmpRevokedAt = var_cursor.getLong(var_cursorIndexOfRevokedAt);
        }
        KeyKind _tmpRevocationReason;
        final String _tmp_7;
        if (var_cursor.isNull(var_cursorIndexOfRevocationReason)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = var_cursor.getString(var_cursorIndexOfRevocationReason);
        }
        _tmpRevocationReason = KeyServerCheckStore.INSTANCE.toKeySource(_tmp_7);
        String _tmpRevocationCertificate;
        if (var_cursor.isNull(var_cursorIndexOfRevocationCertificate)) {
          _tmpRevocationCertificate = null;
        } else {
          _tmpRevocationCertificate = var_cursor.getString(var_cursorIndexOfRevocationCertificate);
        }
        boolean _tmpIsCardBacked;
        final int _tmp_8 = var_cursor.getInt(var_cursorIndexOfIsCardBacked);
        _tmpIsCardBacked = _tmp_8 != 0;
        String _tmpCardSerial;
        if (var_cursor.isNull(var_cursorIndexOfCardSerial)) {
          _tmpCardSerial = null;
        } else {
          _tmpCardSerial = var_cursor.getString(var_cursorIndexOfCardSerial);
        }
        String _tmpCardAid;
        if (var_cursor.isNull(var_cursorIndexOfCardAid)) {
          _tmpCardAid = null;
        } else {
          _tmpCardAid = var_cursor.getString(var_cursorIndexOfCardAid);
        }
        String _tmpCardManufacturer;
        if (var_cursor.isNull(var_cursorIndexOfCardManufacturer)) {
          _tmpCardManufacturer = null;
        } else {
          _tmpCardManufacturer = var_cursor.getString(var_cursorIndexOfCardManufacturer);
        }
        String _tmpCardSigFingerprint;
        if (var_cursor.isNull(var_cursorIndexOfCardSigFingerprint)) {
          _tmpCardSigFingerprint = null;
        } else {
          _tmpCardSigFingerprint = var_cursor.getString(var_cursorIndexOfCardSigFingerprint);
        }
        String _tmpCardDecFingerprint;
        if (var_cursor.isNull(var_cursorIndexOfCardDecFingerprint)) {
          _tmpCardDecFingerprint = null;
        } else {
          _tmpCardDecFingerprint = var_cursor.getString(var_cursorIndexOfCardDecFingerprint);
        }
        String _tmpCardAuthFingerprint;
        if (var_cursor.isNull(var_cursorIndexOfCardAuthFingerprint)) {
          _tmpCardAuthFingerprint = null;
        } else {
          _tmpCardAuthFingerprint = var_cursor.getString(var_cursorIndexOfCardAuthFingerprint);
        }
        int _tmpDecryptUseCount;
        _tmpDecryptUseCount = var_cursor.getInt(var_cursorIndexOfDecryptUseCount);
        Long _tmpLastUploadedAt;
        if (var_cursor.isNull(var_cursorIndexOfLastUploadedAt)) {
          _tmpLastUploadedAt = null;
        } else {
          _tmpLastUploadedAt = var_cursor.getLong(var_cursorIndexOfLastUploadedAt);
        }
        Long _tmpLastCheckedAt;
        if (var_cursor.isNull(var_cursorIndexOfLastCheckedAt)) {
          _tmpLastCheckedAt = null;
        } else {
          _tmpLastCheckedAt = var_cursor.getLong(var_cursorIndexOfLastCheckedAt);
        }
        Long _tmpDeletedAt;
        if (var_cursor.isNull(var_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = var_cursor.getLong(var_cursorIndexOfDeletedAt);
        }
        Long _tmpLastBackedUpAt;
        if (var_cursor.isNull(var_cursorIndexOfLastBackedUpAt)) {
          _tmpLastBackedUpAt = null;
        } else {
          _tmpLastBackedUpAt = var_cursor.getLong(var_cursorIndexOfLastBackedUpAt);
        }
        Long _tmpDorlelorImportedAt;
        if (var_cursor.isNull(var_cursorIndexOfDorlelorImportedAt)) {
          _tmpDorlelorImportedAt = null;
        } else {
          _tmpDorlelorImportedAt = var_cursor.getLong(var_cursorIndexOfDorlelorImportedAt);
        }
        Long _tmpLastLocalEditAt;
        if (var_cursor.isNull(var_cursorIndexOfLastLocalEditAt)) {
          _tmpLastLocalEditAt = null;
        } else {
          _tmpLastLocalEditAt = var_cursor.getLong(var_cursorIndexOfLastLocalEditAt);
        }
        // The entity is built once, from the first row, with the shared thirty-six-argument order.
        var_keyEntityInstance = new PGPKeyEntity(_tmpId,_tmpFingerprint,_tmpUserId,_tmpUserName,_tmpUserEmail,_tmpAlgorithm,_tmpIsKeyPair,_tmpTrustLevel,_tmpCreatedAt, _tmpExpiresAt,_tmpContactId,_tmpContactPhotoUri,_tmpContactName,_tmpIsSynced,_tmpIsDefault,_tmpNotes,_tmpArmoredPublicKey,_tmpKeyServerUploaded,_tmpIsRevoked, _tmpRevokedAt,_tmpRevocationReason,_tmpRevocationCertificate,_tmpIsCardBacked,_tmpCardSerial,_tmpCardAid,_tmpCardManufacturer,_tmpCardSigFingerprint,_tmpCardDecFingerprint,_tmpCardAuthFingerprint,_tmpDecryptUseCount,_tmpLastUploadedAt, _tmpLastCheckedAt,_tmpDeletedAt,_tmpLastBackedUpAt,_tmpDorlelorImportedAt,_tmpLastLocalEditAt);
      }
       else  { 
        var_keyEntityInstance = null;
      }
      // Callers of kind 8 receive this PGPKeyEntity or null through call's Object return and must
      // cast it.
      return var_keyEntityInstance;
    } finally {
      // This runs whether the mapping returned or threw, so the cursor is closed and the query
      // handed back to Room before control leaves call.
      var_cursor.close();
      var_query.release();
    }
  }
}
