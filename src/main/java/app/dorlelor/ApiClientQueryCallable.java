/*
 * Runs one prepared Room query against the database of an ApiClientDaoHolder and turns the cursor
 * into the result that kind selects. Each branch opens the cursor with DBUtil.query and reads it.
 * It then closes the cursor and releases the query in a finally block, so the query is given back
 * on every call, whether reading succeeds or throws. The two row branches map the same five
 * columns (packageName, signatureSha256, grantedAt, scopes and sshKeyFingerprint) onto
 * ApiClientEntity in constructor order.
 */
package app.dorlelor;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zaldavia.android.data.ApiClientEntity;
import com.zaldavia.android.data.PGPDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs an api client query chosen by {@code kind}: 0 lists all rows, 1 reads the first row,
 * any other value reads a count.
 */
public final class ApiClientQueryCallable implements Callable {

    /**
     * Fixed at construction; the default branch takes every value other than 0 and 1, so 2 or -1
     * both produce a count.
     */
    public final int kind;
    /**
     * Released by call() in each branch, so after one call the instance holds a query already
     * returned to Room.
     */
    public final RoomSQLiteQuery query;
    public final ApiClientDaoHolder owner;
    /**
     * The int parameter becomes kind; the query is stored as given and is not bound here.
     */
    public ApiClientQueryCallable(ApiClientDaoHolder owner, RoomSQLiteQuery statement, int i) {
        this.kind = i;
        this.owner = owner;
        this.query = statement;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 1: {
                String str;
                String str2;
                long j;
                int i;
                String str3;
                RoomDatabase database = this.owner.database;
                RoomSQLiteQuery roomSQLiteQuery = this.query;
                // Passing false asks DBUtil not to copy the cursor into memory, and null means the
                // read cannot be cancelled.
                Cursor query = DBUtil.query(database, roomSQLiteQuery, false, null);
                Object obj = null;
                try {
                    // Column lookups throw IllegalArgumentException when the result lacks a name,
                    // so the query must select all five columns.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "packageName");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "signatureSha256");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "grantedAt");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "scopes");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "sshKeyFingerprint");
                    // Only the first row is used; an empty result leaves obj null, so this branch
                    // returns null rather than throwing.
                    if (query.moveToFirst()) {
                        String string = query.getString(columnIndexOrThrow);
                        str2 = query.getString(columnIndexOrThrow2);
                        long j2 = query.getLong(columnIndexOrThrow3);
                        i = query.getInt(columnIndexOrThrow4);
                        // A NULL fingerprint column gives a null last argument; it is the only
                        // column checked for NULL here.
                        if (query.isNull(columnIndexOrThrow5)) {
                            str3 = string;
                            j = j2;
                            str = null;
                        } else {
                            String string2 = query.getString(columnIndexOrThrow5);
                            str3 = string;
                            j = j2;
                            str = string2;
                        }
                        obj = new ApiClientEntity(str3, str2, j, i, str);
                    }
                    return obj;
                } finally {
                    // The cursor is closed before the query is released on every exit, including
                    // the return of obj.
                    query.close();
                    roomSQLiteQuery.release();
                }
            }
            default: {
                // The count branch needs the database typed as PGPDatabase_Impl; the row branches
                // accept any RoomDatabase.
                PGPDatabase_Impl pGPDatabase_Impl = this.owner.database;
                RoomSQLiteQuery roomSQLiteQuery = this.query;
                Cursor query = DBUtil.query(pGPDatabase_Impl, roomSQLiteQuery, false, null);
                try {
                    // Reads column 0 of the first row as the count; a query matching nothing
                    // returns 0 rather than null.
                    return query.moveToFirst() ? Integer.valueOf(query.getInt(0)) : 0;
                } finally {
                    query.close();
                    roomSQLiteQuery.release();
                }
            }
            case 0: {
                RoomDatabase database = this.owner.database;
                RoomSQLiteQuery roomSQLiteQuery = this.query;
                final Cursor query = DBUtil.query(database, roomSQLiteQuery, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "packageName");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "signatureSha256");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "grantedAt");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "scopes");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "sshKeyFingerprint");
                    // Presized to the row count; with no rows the empty list is returned, never
                    // null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // Same NULL rule as the single-row branch: a missing fingerprint becomes
                        // null while the other four columns are read directly.
                        arrayList.add(new ApiClientEntity(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getLong(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    roomSQLiteQuery.release();
                }
            }
        }
    }
}
