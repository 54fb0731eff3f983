/*
 * Turns a prepared Room query on the allowed API clients into a Java result whose shape is chosen
 * by kind: a list of every row, the first row alone, or an Integer read from the first column.
 * Each branch runs the query on the DAO's database through DBUtil.query and looks columns up by
 * name, so the column order in the SQL does not matter. Each branch closes the cursor and releases
 * the query in a finally block, so the query is released once a call ends, whether it returns or
 * throws.
 */
package app.keyring;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zaldavia.android.data.ApiClientEntity;
import com.zaldavia.android.data.PGPDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Runs read queries for allowed API clients. */
public final class ApiClientQueryCallable implements Callable {
    public final PgpRoomDao dao;
    public final int kind;
    public final RoomSQLiteQuery query;

    public ApiClientQueryCallable(PgpRoomDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        // Kind 0 builds a list, kind 1 yields one ApiClientEntity or null, and any other value
        // yields an Integer.
        switch (this.kind) {
            case 0: {
                PGPDatabase_Impl pGPDatabase_Impl = this.dao.database;
                RoomSQLiteQuery roomSQLiteQuery = this.query;
                // The false argument asks DBUtil not to copy the cursor into memory, and the null
                // argument means no cancellation signal.
                Cursor cursor = DBUtil.query(pGPDatabase_Impl, roomSQLiteQuery, false, null);
                try {
                    // getColumnIndexOrThrow throws if any of these five columns is absent from the
                    // result, so a projection that lacks one fails before any row is read.
                    int primaryFingerprintIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                    int isPrimaryKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "signatureSha256");
                    int averageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "grantedAt");
                    int fingerprintIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scopes");
                    int dateCertifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sshKeyFingerprint");
                    // The list is sized from the row count, and an empty result gives an empty
                    // list, not null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String string = cursor.getString(primaryFingerprintIndex);
                        String string2 = cursor.getString(isPrimaryKeyIndex);
                        long j = cursor.getLong(averageIndex);
                        int i = cursor.getInt(fingerprintIndex);
                        // sshKeyFingerprint is the one column here given an isNull check, so a SQL
                        // NULL comes back as a Java null.
                        String string3 = cursor.isNull(dateCertifiedIndex) ? null : cursor.getString(dateCertifiedIndex);
                        arrayList.add(new ApiClientEntity(string, string2, j, i, string3));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed before the query is released, on normal return and on
                    // exceptions alike.
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            }
            case 1: {
                PGPDatabase_Impl pGPDatabase_Impl2 = this.dao.database;
                RoomSQLiteQuery roomSQLiteQuery2 = this.query;
                Cursor cursor2 = DBUtil.query(pGPDatabase_Impl2, roomSQLiteQuery2, false, null);
                try {
                    int primaryFingerprintIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "packageName");
                    int isPrimaryKeyIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "signatureSha256");
                    int averageIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "grantedAt");
                    int fingerprintIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "scopes");
                    int dateCertifiedIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "sshKeyFingerprint");
                    ApiClientEntity apiClientEntity = null;
                    // Only the first row is read: zero rows leave the result null, and any further
                    // rows are ignored.
                    if (cursor2.moveToFirst()) {
                        String string4 = cursor2.getString(primaryFingerprintIndex2);
                        String string5 = cursor2.getString(isPrimaryKeyIndex2);
                        long j2 = cursor2.getLong(averageIndex2);
                        int i2 = cursor2.getInt(fingerprintIndex2);
                        String string6 = cursor2.isNull(dateCertifiedIndex2) ? null : cursor2.getString(dateCertifiedIndex2);
                        apiClientEntity = new ApiClientEntity(string4, string5, j2, i2, string6);
                    }
                    return apiClientEntity;
                } finally {
                    cursor2.close();
                    roomSQLiteQuery2.release();
                }
            }
            default: {
                PGPDatabase_Impl pGPDatabase_Impl3 = this.dao.database;
                RoomSQLiteQuery roomSQLiteQuery3 = this.query;
                Cursor cursor3 = DBUtil.query(pGPDatabase_Impl3, roomSQLiteQuery3, false, null);
                try {
                    // A first row holding 7 in column 0 gives Integer 7, and an empty result gives
                    // 0 rather than null.
                    if (cursor3.moveToFirst()) {
                        return Integer.valueOf(cursor3.getInt(0));
                    }
                    return 0;
                } finally {
                    cursor3.close();
                    roomSQLiteQuery3.release();
                }
            }
        }
    }
}
