/*
 * Runs a prepared Room query and maps each cursor row to an entity list. Mode 0 reads recipient
 * groups (id, name, createdAt), and any other mode reads group memberships (groupId, fingerprint).
 * The query is released after one call, so each instance serves a single run.
 */
package app.keyring2;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zaldavia.android.data.PGPDatabase_Impl;
import com.zaldavia.android.data.groups.RecipientGroupEntity;
import com.zaldavia.android.data.groups.RecipientGroupMemberEntity;

import dao.RecipientGroupDao2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class GroupListQuery implements Callable {
    public final int mode;
    public final RecipientGroupDao2 owner;
    public final RoomSQLiteQuery query;

    public GroupListQuery(RecipientGroupDao2 recipientGroupDao, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.mode = i;
        this.owner = recipientGroupDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0: {
                RecipientGroupDao2 recipientGroupDao = this.owner;
                RoomDatabase roomDatabase = (PGPDatabase_Impl) recipientGroupDao.database;
                RoomSQLiteQuery roomSQLiteQuery = this.query;
                // The false flag asks for the live cursor rather than a copied one, and null means
                // there is no cancellation signal.
                Cursor query = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
                try {
                    // Looking columns up by name throws if the result lacks one, instead of
                    // silently reading the wrong column.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "createdAt");
                    // Presizing to the row count avoids regrowth; a query with no rows yields an
                    // empty list, never null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new RecipientGroupEntity(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getLong(columnIndexOrThrow3)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    roomSQLiteQuery.release();
                }
            }
            // Every mode other than 0, such as 1, maps membership rows.
            default: {
                RoomDatabase roomDatabase2 = (PGPDatabase_Impl) this.owner.database;
                RoomSQLiteQuery roomSQLiteQuery2 = this.query;
                Cursor query2 = DBUtil.query(roomDatabase2, roomSQLiteQuery2, false, null);
                try {
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "groupId");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "fingerprint");
                    ArrayList arrayList2 = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        arrayList2.add(new RecipientGroupMemberEntity(query2.getString(columnIndexOrThrow4), query2.getString(columnIndexOrThrow5)));
                    }
                    return arrayList2;
                } finally {
                    query2.close();
                    roomSQLiteQuery2.release();
                }
            }
        }
    }
}
