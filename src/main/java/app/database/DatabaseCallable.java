/*
 * Runs one of ten Room database operations, picked by queryKind, when call() is invoked. The owner
 * supplies the database plus the adapter or shared statement, and argument carries the entity,
 * list, key string or prepared query for that kind. Writes run inside a transaction and return
 * Unit. Reads run a RoomSQLiteQuery through DBUtil and map the cursor to a Long, a list of
 * FallbackKeyEntity or one SigningDefaultsEntity. All three fields are final, so one instance
 * always performs the same operation on the same argument.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.WorkDatabase_Impl;

import com.zaldavia.android.data.ApiClientEntity;
import com.zaldavia.android.data.DorlelorPeerEntity;
import com.zaldavia.android.data.FallbackKeyEntity;
import com.zaldavia.android.data.PGPDatabase_Impl;
import com.zaldavia.android.data.SigningDefaultsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import app.dorlelor.ApiClientDaoHolder;
import app.dorlelor.DorlelorPeerDaoImpl;
import app.dorlelor.PgpStatement;
import app.db.SqlStatement;
import app.navigation.WorkDatabaseHolder;
import app.signing.SigningDefaultsHolder;

/**
 * Kinds 0 to 8 each have their own case, and any other value falls to the default, which reads
 * signing defaults. The kind passed in must match the owner and argument types, or the casts throw
 * ClassCastException.
 */
public final class DatabaseCallable implements Callable {
    public final int queryKind;
    public final Object owner;
    public final Object argument;

    /**
     * The parameter order (owner, kind, argument) differs from the field order, so callers must
     * pass the kind second.
     */
    public DatabaseCallable(Object owner, int queryKind, Object argument) {
        this.queryKind = queryKind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void finalize() throws Throwable {
        // Only kind 0 releases its RoomSQLiteQuery here. Its call() branch never releases the
        // query, so repeated calls reuse the same bound query until this object is finalized. Kind
        // 6 and the default release theirs inside call() instead.
        switch (this.queryKind) {
            case 0:
                ((RoomSQLiteQuery) this.argument).release();
                break;
            default:
                super.finalize();
                break;
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Object objValueOf = null;
        String string2 = null;
        String string3 = null;
        String string4 = null;
        switch (this.queryKind) {
            case 0:
                // DBUtil.query with maybeCopy false and no cancellation signal reads directly from
                // the database cursor.
                Cursor cursorQuery = DBUtil.query((WorkDatabase_Impl) ((WorkDatabaseHolder) this.owner).database, (RoomSQLiteQuery) this.argument, false, null);
                try {
                    // Yields null when no row matches or when the first column is SQL NULL.
                    // Otherwise it returns the first row's first column as a Long; a row holding
                    // 42 returns Long 42.
                    if (cursorQuery.moveToFirst()) {
                        if (!cursorQuery.isNull(0)) {
                            objValueOf = Long.valueOf(cursorQuery.getLong(0));
                        }
                    }
                    return objValueOf;
                } finally {
                    // The cursor is closed on both the normal return and any exception.
                    cursorQuery.close();
                }
            case 1:
                ApiClientDaoHolder apiClientDaoHolder = (ApiClientDaoHolder) this.owner;
                RoomDatabase roomDatabase = apiClientDaoHolder.database;
                // setTransactionSuccessful must run before endTransaction, or Room rolls the
                // insert back. That rollback is exactly what happens if insert throws.
                roomDatabase.beginTransaction();
                try {
                    apiClientDaoHolder.insertionAdapter.insert((ApiClientEntity) this.argument);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            case 2:
                ApiClientDaoHolder apiClientDaoHolder2 = (ApiClientDaoHolder) this.owner;
                SharedSQLiteStatement sharedSQLiteStatement = apiClientDaoHolder2.deleteStatement;
                RoomDatabase roomDatabase2 = apiClientDaoHolder2.database;
                // The statement is acquired and its single placeholder bound to the key string
                // before the transaction opens. The outer finally returns it to the shared
                // statement even if begin or execute throws, so the next delete can reuse it.
                SupportSQLiteStatement sqlStatementAcquire = sharedSQLiteStatement.acquire();
                sqlStatementAcquire.bindString(1, (String) this.argument);
                try {
                    roomDatabase2.beginTransaction();
                    try {
                        // The affected-row count is discarded, so a key that matches no row still
                        // returns Unit.
                        sqlStatementAcquire.executeUpdateDelete();
                        roomDatabase2.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase2.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement.release(sqlStatementAcquire);
                }
            case 3:
                // Same transactional insert as kind 1, but against the PGP database through the
                // peer insertion adapter.
                DorlelorPeerDaoImpl dorlelorPeerDaoImpl = (DorlelorPeerDaoImpl) this.owner;
                PGPDatabase_Impl pGPDatabase_Impl = (PGPDatabase_Impl) dorlelorPeerDaoImpl.database;
                pGPDatabase_Impl.beginTransaction();
                try {
                    ((DorlelorPeerDao2) dorlelorPeerDaoImpl.insertionAdapter).insert((DorlelorPeerEntity) this.argument);
                    pGPDatabase_Impl.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    pGPDatabase_Impl.endTransaction();
                }
            case 4:
                DorlelorPeerDaoImpl dorlelorPeerDaoImpl2 = (DorlelorPeerDaoImpl) this.owner;
                DeleteDorlelorPeerStatement deleteDorlelorPeerStatement = (DeleteDorlelorPeerStatement) dorlelorPeerDaoImpl2.deletionAdapter;
                PGPDatabase_Impl pGPDatabase_Impl2 = (PGPDatabase_Impl) dorlelorPeerDaoImpl2.database;
                // Mirrors kind 2: bind the key, delete inside a transaction, then release the
                // statement in the outer finally.
                SqlStatement sqlStatementAcquire2 = deleteDorlelorPeerStatement.acquire();
                sqlStatementAcquire2.bindString(1, (String) this.argument);
                try {
                    pGPDatabase_Impl2.beginTransaction();
                    try {
                        sqlStatementAcquire2.executeUpdateDelete();
                        pGPDatabase_Impl2.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        pGPDatabase_Impl2.endTransaction();
                    }
                } finally {
                    deleteDorlelorPeerStatement.release(sqlStatementAcquire2);
                }
            case 5:
                DorlelorPeerDaoImpl dorlelorPeerDaoImpl3 = (DorlelorPeerDaoImpl) this.owner;
                PGPDatabase_Impl pGPDatabase_Impl3 = (PGPDatabase_Impl) dorlelorPeerDaoImpl3.database;
                pGPDatabase_Impl3.beginTransaction();
                try {
                    ((DorlelorPeerDao2) dorlelorPeerDaoImpl3.insertionAdapter).insert((List) this.argument);
                    pGPDatabase_Impl3.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    pGPDatabase_Impl3.endTransaction();
                }
            case 6:
                PGPDatabase_Impl pGPDatabase_Impl4 = (PGPDatabase_Impl) ((DorlelorPeerDaoImpl) this.owner).database;
                RoomSQLiteQuery roomSQLiteQuery = (RoomSQLiteQuery) this.argument;
                Cursor cursorQuery2 = DBUtil.query(pGPDatabase_Impl4, roomSQLiteQuery, false, null);
                try {
                    // Column indexes are resolved by name once, before the loop. A missing column
                    // throws IllegalArgumentException before any row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "primaryFingerprint");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "fallbackFingerprint");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "position");
                    // Presized to the row count, so an empty result returns an empty list, not
                    // null.
                    ArrayList arrayList = new ArrayList(cursorQuery2.getCount());
                    while (cursorQuery2.moveToNext()) {
                        String string5 = cursorQuery2.getString(columnIndexOrThrow);
                        String string6 = cursorQuery2.getString(columnIndexOrThrow2);
                        int i = cursorQuery2.getInt(columnIndexOrThrow3);
                        arrayList.add(new FallbackKeyEntity(string5, string6, i));
                    }
                    return arrayList;
                } finally {
                    cursorQuery2.close();
                    // Unlike kind 0, the query is released here as soon as the cursor closes.
                    roomSQLiteQuery.release();
                }
            case 7:
                SigningDefaultsHolder signingDefaultsHolder = (SigningDefaultsHolder) this.owner;
                PGPDatabase_Impl pGPDatabase_Impl5 = (PGPDatabase_Impl) signingDefaultsHolder.database;
                pGPDatabase_Impl5.beginTransaction();
                try {
                    ((DorlelorPeerDao2) signingDefaultsHolder.dao).insert((SigningDefaultsEntity) this.argument);
                    pGPDatabase_Impl5.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    pGPDatabase_Impl5.endTransaction();
                }
            case 8:
                SigningDefaultsHolder signingDefaultsHolder2 = (SigningDefaultsHolder) this.owner;
                PgpStatement pgpStatement = (PgpStatement) signingDefaultsHolder2.statement;
                PGPDatabase_Impl pGPDatabase_Impl6 = (PGPDatabase_Impl) signingDefaultsHolder2.database;
                // Same order as kind 2: acquire and bind first, then the transaction, then release
                // in the outer finally.
                SupportSQLiteStatement sqlStatementAcquire3 = pgpStatement.acquire();
                sqlStatementAcquire3.bindString(1, (String) this.argument);
                try {
                    pGPDatabase_Impl6.beginTransaction();
                    try {
                        sqlStatementAcquire3.executeUpdateDelete();
                        pGPDatabase_Impl6.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        pGPDatabase_Impl6.endTransaction();
                    }
                } finally {
                    pgpStatement.release(sqlStatementAcquire3);
                }
            // Handles kind 9 and any other value not listed above.
            default:
                PGPDatabase_Impl pGPDatabase_Impl7 = (PGPDatabase_Impl) ((SigningDefaultsHolder) this.owner).database;
                RoomSQLiteQuery roomSQLiteQuery2 = (RoomSQLiteQuery) this.argument;
                Cursor cursorQuery3 = DBUtil.query(pGPDatabase_Impl7, roomSQLiteQuery2, false, null);
                try {
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "fingerprint");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "pqcSignerFingerprint");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "classicalSignerFingerprint");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "signOnlySignerFingerprint");
                    // Only the first row is mapped, and no row gives null. The three signer
                    // fingerprints are null-checked and stay null when their column is SQL NULL,
                    // while fingerprint is read without a check.
                    if (cursorQuery3.moveToFirst()) {
                        String string7 = cursorQuery3.getString(columnIndexOrThrow4);
                        if (!cursorQuery3.isNull(columnIndexOrThrow5)) {
                            string2 = cursorQuery3.getString(columnIndexOrThrow5);
                        }
                        if (!cursorQuery3.isNull(columnIndexOrThrow6)) {
                            string3 = cursorQuery3.getString(columnIndexOrThrow6);
                        }
                        if (!cursorQuery3.isNull(columnIndexOrThrow7)) {
                            string4 = cursorQuery3.getString(columnIndexOrThrow7);
                        }
                        objValueOf = new SigningDefaultsEntity(string7, string2, string3, string4);
                    }
                    return objValueOf;
                } finally {
                    cursorQuery3.close();
                    roomSQLiteQuery2.release();
                }
        }
    }
}
