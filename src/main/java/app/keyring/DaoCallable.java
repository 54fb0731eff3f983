/*
 * Wraps one Room database operation in a Callable, chosen by kind. Owner is the DAO or store
 * holding the database and statements, and argument is the entity, list, key or query to use.
 * Kinds 0–1 use a PgpRoomDao, 2–5 a DorlelorStore, 6–8 a SigningDao, 9–10 a RecipientGroupDao2,
 * and the rest an ObjectHolder. Writes run inside a transaction that is marked successful only
 * after the insert or delete returns, so an exception leaves it uncommitted. Reads map the cursor
 * into entities or a Long; branches 5 and 8 release their query themselves, and the last branch
 * leaves that to finalize.
 */
package app.keyring;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.adapter.SigningDao;
import app.dorlelor.camera.ObjectHolder;
import dao.RecipientGroupDao2;

import com.zaldavia.android.data.ApiClientEntity;
import com.zaldavia.android.data.DorlelorPeerEntity;
import com.zaldavia.android.data.FallbackKeyEntity;
import com.zaldavia.android.data.SigningDefaultsEntity;
import com.zaldavia.android.data.groups.RecipientGroupEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/** Runs one of several Room DAO operations selected by {@code kind}. */
public final class DaoCallable implements Callable {
    public final int kind;
    /**
     * Owner and argument are plain Objects cast inside call, so a pairing that does not fit the
     * kind fails only when call runs.
     */
    public final Object owner;
    public final Object argument;
    public DaoCallable(Object owner, int kind, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }
    /**
     * For kind 11, the query in argument is released when the garbage collector finalizes this
     * object, at no fixed time after call; every other kind defers to the superclass finalizer.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 11:
                RoomSQLiteQuery statement = (RoomSQLiteQuery) this.argument;
                statement.release();
                break;
            default:
                super.finalize();
                break;
        }
    }
    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                PgpRoomDao dao = (PgpRoomDao) this.owner;
                RoomDatabase apiClientDB = dao.database;
                // setTransactionSuccessful is reached only if the insert returns, and
                // endTransaction in the finally then commits or, after a throw, rolls back.
                apiClientDB.beginTransaction();
                try {
                    dao.apiClientInserter.insert((ApiClientEntity) this.argument);
                    apiClientDB.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    apiClientDB.endTransaction();
                }
            }
            case 1: {
                PgpRoomDao dao = (PgpRoomDao) this.owner;
                SharedSQLiteStatement statement = dao.deleteApiClientStatement;
                RoomDatabase apiClientDB = dao.database;
                // acquire hands out the DAO's shared compiled statement, which gets its parameters
                // bound afresh on each call; the outer finally returns it through release even
                // when the transaction throws.
                SupportSQLiteStatement queryStatement = statement.acquire();
                // Argument must be a String here, and it fills the single ? in the delete
                // statement.
                queryStatement.bindString(1, (String) this.argument);
                try {
                    // The transaction is opened inside the statement's try, so cleanup always runs
                    // endTransaction first and release second.
                    apiClientDB.beginTransaction();
                    try {
                        queryStatement.executeUpdateDelete();
                        apiClientDB.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        apiClientDB.endTransaction();
                    }
                } finally {
                    statement.release(queryStatement);
                }
            }
            case 2: {
                DorlelorStore store = (DorlelorStore) this.owner;
                // DorlelorStore fields are cast per use: database to RoomDatabase, peerFlows to
                // the insert adapter, keyFallbacks to the shared delete statement.
                RoomDatabase peerDB = (RoomDatabase) store.database;
                peerDB.beginTransaction();
                try {
                    ((EntityInsertAdapter) store.peerFlows).insert((DorlelorPeerEntity) this.argument);
                    peerDB.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    peerDB.endTransaction();
                }
            }
            case 3: {
                DorlelorStore store = (DorlelorStore) this.owner;
                // Here keyFallbacks serves as the delete statement, with the string argument bound
                // to its one parameter.
                SharedSQLiteStatement deletePeerStatement = (SharedSQLiteStatement) store.keyFallbacks;
                RoomDatabase peerDB = (RoomDatabase) store.database;
                SupportSQLiteStatement statement = deletePeerStatement.acquire();
                statement.bindString(1, (String) this.argument);
                try {
                    peerDB.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        peerDB.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        peerDB.endTransaction();
                    }
                } finally {
                    deletePeerStatement.release(statement);
                }
            }
            case 4: {
                DorlelorStore store = (DorlelorStore) this.owner;
                RoomDatabase peerDB = (RoomDatabase) store.database;
                peerDB.beginTransaction();
                try {
                    ((EntityInsertAdapter) store.peerFlows).insert((List) this.argument);
                    peerDB.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    peerDB.endTransaction();
                }
            }
            case 5: {
                RoomDatabase fallbackKeyDB = (RoomDatabase) ((DorlelorStore) this.owner).database;
                RoomSQLiteQuery searchQuery = (RoomSQLiteQuery) this.argument;
                // Every row becomes a FallbackKeyEntity, in the order the query returns them; an
                // empty result gives an empty list, and the query is released in the finally.
                Cursor cursor = DBUtil.query(fallbackKeyDB, searchQuery, false, null);
                try {
                    int primaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "primaryFingerprint");
                    int fallbackIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fallbackFingerprint");
                    int posIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String primaryFingerprint = cursor.getString(primaryIndex);
                        String fallbackFingerprint = cursor.getString(fallbackIndex);
                        int position = cursor.getInt(posIndex);
                        list.add(new FallbackKeyEntity(primaryFingerprint, fallbackFingerprint, position));
                    }
                    return list;
                } finally {
                    cursor.close();
                    searchQuery.release();
                }
            }
            case 6: {
                SigningDao dao = (SigningDao) this.owner;
                RoomDatabase signingDefaultsDb = dao.database;
                signingDefaultsDb.beginTransaction();
                try {
                    dao.signingDefaultsInserter.insert((SigningDefaultsEntity) this.argument);
                    signingDefaultsDb.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    signingDefaultsDb.endTransaction();
                }
            }
            case 7: {
                SigningDao dao = (SigningDao) this.owner;
                SharedSQLiteStatement statement = dao.deleteSigningDefaultsStatement;
                RoomDatabase signingDefaultsDb = dao.database;
                SupportSQLiteStatement queryStatement = statement.acquire();
                queryStatement.bindString(1, (String) this.argument);
                try {
                    signingDefaultsDb.beginTransaction();
                    try {
                        queryStatement.executeUpdateDelete();
                        signingDefaultsDb.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        signingDefaultsDb.endTransaction();
                    }
                } finally {
                    statement.release(queryStatement);
                }
            }
            case 8: {
                RoomDatabase signingDefaultsDb = ((SigningDao) this.owner).database;
                RoomSQLiteQuery signingStatement = (RoomSQLiteQuery) this.argument;
                // Returns the first row as a SigningDefaultsEntity, or null when there are no
                // rows.
                Cursor cursor = DBUtil.query(signingDefaultsDb, signingStatement, false, null);
                try {
                    int fingerprintIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fingerprint");
                    int pqcFingerprintIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pqcSignerFingerprint");
                    int classicalFingerprintIndex = CursorUtil.getColumnIndexOrThrow(cursor, "classicalSignerFingerprint");
                    int signOnlyFingerprintIndex = CursorUtil.getColumnIndexOrThrow(cursor, "signOnlySignerFingerprint");
                    SigningDefaultsEntity signingDefaultsEntity = null;
                    if (cursor.moveToFirst()) {
                        String fingerprint = cursor.getString(fingerprintIndex);
                        // The three signer fingerprint columns each get an isNull check and may
                        // come back null, while fingerprint is read directly.
                        String pqcFingerprint = cursor.isNull(pqcFingerprintIndex) ? null : cursor.getString(pqcFingerprintIndex);
                        String classical = cursor.isNull(classicalFingerprintIndex) ? null : cursor.getString(classicalFingerprintIndex);
                        String signOnly = cursor.isNull(signOnlyFingerprintIndex) ? null : cursor.getString(signOnlyFingerprintIndex);
                        signingDefaultsEntity = new SigningDefaultsEntity(fingerprint, pqcFingerprint, classical, signOnly);
                    }
                    return signingDefaultsEntity;
                } finally {
                    cursor.close();
                    signingStatement.release();
                }
            }
            case 9: {
                RecipientGroupDao2 recipientGroupDao2 = (RecipientGroupDao2) this.owner;
                RoomDatabase recipientGroupDb = recipientGroupDao2.database;
                recipientGroupDb.beginTransaction();
                try {
                    // A single group entity is inserted in its own transaction.
                    recipientGroupDao2.groupInserter.insert((RecipientGroupEntity) this.argument);
                    recipientGroupDb.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    recipientGroupDb.endTransaction();
                }
            }
            case 10: {
                RecipientGroupDao2 recipientGroupDao2 = (RecipientGroupDao2) this.owner;
                RoomDatabase recipientGroupDb = recipientGroupDao2.database;
                recipientGroupDb.beginTransaction();
                try {
                    // The whole member list is inserted in one transaction, so members are
                    // committed together or not at all.
                    recipientGroupDao2.memberInserter.insert((List) this.argument);
                    recipientGroupDb.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    recipientGroupDb.endTransaction();
                }
            }
            default: {
                // owner must be an ObjectHolder whose first slot holds a RoomDatabase, or the
                // cast throws.
                RoomDatabase jobSpecDB = (RoomDatabase) ((ObjectHolder) this.owner).first;
                RoomSQLiteQuery leaseQuery = (RoomSQLiteQuery) this.argument;
                Cursor cursor = DBUtil.query(jobSpecDB, leaseQuery, false, null);
                // the query itself is released in finalize()
                try {
                    Long value = null;
                    // Null comes back both when there is no row and when the first column is NULL;
                    // a stored 1500 gives Long 1500.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        value = Long.valueOf(cursor.getLong(0));
                    }
                    return value;
                } finally {
                    cursor.close();
                }
            }
        }
    }
}
