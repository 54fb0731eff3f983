/*
 * Runs a prepared Room query against the peers table when called and turns each row into a
 * DorlelorPeerEntity. call() reaches the database through the store's database field, opens a
 * cursor with DBUtil, looks up the seven peer columns by name, and then maps either the first row
 * or every row, depending on kind. Both branches close the cursor and release the query in finally
 * blocks, even when mapping throws, so the caller must not use the query again after call returns.
 */
package app.dorlelor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.keyring.DorlelorStore;

import com.zaldavia.android.data.DorlelorPeerEntity;
import com.zaldavia.android.data.PGPDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs the query when called and maps its rows to DorlelorPeerEntity. The query is released after
 * the first call, so each instance serves one call.
 */
public final class DorlelorPeerQueryTask implements Callable {
    // 0 reads a single peer (or null), any other value reads all rows into a list.
    public final int kind;

    /**
     * Only its database field is read, and it is cast to PGPDatabase_Impl, so a store backed by
     * any other database class fails with a ClassCastException when call runs.
     */
    public final DorlelorStore peerDao;

    public final RoomSQLiteQuery query;

    public DorlelorPeerQueryTask(DorlelorStore peerDao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.peerDao = peerDao;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                PGPDatabase_Impl database = (PGPDatabase_Impl) this.peerDao.database;
                RoomSQLiteQuery roomSQLiteQuery = this.query;
                Object result = null;
                // The false argument keeps the cursor as returned rather than copying it into
                // memory, and the null argument means the read cannot be cancelled.
                Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false, null);
                try {
                    // Indexes are found by column name, so the column order in the SELECT does not
                    // matter, but a query that leaves out any of these seven columns throws here
                    // before any row is read; the finally block still closes the cursor and
                    // releases the query.
                    int identifierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
                    int lastSeenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastSeen");
                    int dorlelorTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dorlelorTimestamp");
                    int dorlelorKeyFingerprintIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dorlelorKeyFingerprint");
                    int isMutualIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isMutual");
                    int gossipTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gossipTimestamp");
                    int gossipKeyFingerprintIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gossipKeyFingerprint");
                    // Only the first row is mapped and any further rows are ignored; an empty
                    // result skips this block, so call returns null.
                    if (cursor.moveToFirst()) {
                        String identifier = cursor.getString(identifierIndex);
                        long lastSeen = cursor.getLong(lastSeenIndex);
                        long dorlelorTimestamp = cursor.getLong(dorlelorTimestampIndex);
                        // Only the two fingerprint columns are nullable in the table definition,
                        // so only they get an isNull check; the other columns are declared NOT
                        // NULL.
                        String dorlelorKeyFingerprint = cursor.isNull(dorlelorKeyFingerprintIndex) ? null : cursor.getString(dorlelorKeyFingerprintIndex);
                        // The INTEGER flag becomes a boolean by a nonzero test, so a stored 1
                        // gives true and 0 gives false.
                        boolean isMutual = cursor.getInt(isMutualIndex) != 0;
                        long gossipTimestamp = cursor.getLong(gossipTimestampIndex);
                        String gossipKeyFingerprint = cursor.isNull(gossipKeyFingerprintIndex) ? null : cursor.getString(gossipKeyFingerprintIndex);
                        result = new DorlelorPeerEntity(identifier, lastSeen, dorlelorTimestamp, dorlelorKeyFingerprint, isMutual, gossipTimestamp, gossipKeyFingerprint);
                    }
                }
                finally {
                    // The cursor is closed before the query is released, and this happens on both
                    // the normal path and the exception path.
                    cursor.close();
                    roomSQLiteQuery.release();
                }
                return result;
            }
            default: {
                PGPDatabase_Impl database = (PGPDatabase_Impl) this.peerDao.database;
                RoomSQLiteQuery roomSQLiteQuery = this.query;
                Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false, null);
                ArrayList list;
                try {
                    int identifierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
                    int lastSeenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastSeen");
                    int dorlelorTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dorlelorTimestamp");
                    int dorlelorKeyFingerprintIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dorlelorKeyFingerprint");
                    int isMutualIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isMutual");
                    int gossipTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gossipTimestamp");
                    int gossipKeyFingerprintIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gossipKeyFingerprint");
                    // getCount sizes the list up front; an empty result yields an empty list,
                    // never null.
                    list = new ArrayList(cursor.getCount());
                    // A fresh cursor starts before the first row, so moveToNext visits every row
                    // exactly once, in the order the query returned them.
                    while (cursor.moveToNext()) {
                        String identifier = cursor.getString(identifierIndex);
                        long lastSeen = cursor.getLong(lastSeenIndex);
                        long dorlelorTimestamp = cursor.getLong(dorlelorTimestampIndex);
                        String dorlelorKeyFingerprint = cursor.isNull(dorlelorKeyFingerprintIndex) ? null : cursor.getString(dorlelorKeyFingerprintIndex);
                        boolean isMutual = cursor.getInt(isMutualIndex) != 0;
                        long gossipTimestamp = cursor.getLong(gossipTimestampIndex);
                        String gossipKeyFingerprint = cursor.isNull(gossipKeyFingerprintIndex) ? null : cursor.getString(gossipKeyFingerprintIndex);
                        list.add(new DorlelorPeerEntity(identifier, lastSeen, dorlelorTimestamp, dorlelorKeyFingerprint, isMutual, gossipTimestamp, gossipKeyFingerprint));
                    }
                }
                finally {
                    cursor.close();
                    roomSQLiteQuery.release();
                }
                return list;
            }
        }
    }
}
