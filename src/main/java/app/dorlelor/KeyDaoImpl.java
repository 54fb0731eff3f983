/*
 * Implements PGPKeyDao over the pgp_keys table, where rows with deletedAt NULL are live and rows
 * with deletedAt set sit in a bin. Each method builds a task and hands it, with the database and
 * the caller's continuation, to CoroutinesRoom.execute. Reads pass false for the transaction flag,
 * together with a cancellation signal and a PgpKeyQueryTask whose int code selects how that task
 * reads the cursor. Writes pass true, so they run inside a transaction. They use a KeyEntityTask,
 * StatementUpdateTask or LongStringUpdateCallable, and these tasks reach back into this object's
 * adapters and prepared statements, which the constructor builds once.
 */
package app.dorlelor;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.database.DorlelorPeerDao2;
import app.database.DeleteDorlelorPeerStatement;
import app.database.PgpKeyAdapter;

import com.zaldavia.android.data.PGPDatabase_Impl;
import com.zaldavia.android.data.PGPKeyDao;
import com.zaldavia.android.data.PGPKeyEntity;

public final class KeyDaoImpl implements PGPKeyDao {
    public final DorlelorPeerDao2 insertAdapter;
    public final PgpKeyAdapter deleteAdapter;
    public final PgpKeyAdapter updateAdapter;
    public final PGPDatabase_Impl database;
    public final DeleteDorlelorPeerStatement incrementUseCountStatement;
    public final DeleteDorlelorPeerStatement restoreStatement;
    public final DeleteDorlelorPeerStatement softDeleteStatement;
    /**
     * Runs the UPDATE of lastBackedUpAt keyed by fingerprint (PgpStatement kind 1).
     */
    public final PgpStatement lastBackedUpStatement;
    public final DeleteDorlelorPeerStatement unsetDefaultStatement;
    /**
     * Runs a hard DELETE by id that only matches rows already in the bin (PgpStatement kind 0), so
     * purging a live key changes nothing.
     */
    public final PgpStatement purgeStatement;

    /**
     * Every adapter and statement is created once per DAO and reused. Room hands out the compiled
     * statement on acquire and takes it back on release for each call.
     */
    public KeyDaoImpl(PGPDatabase_Impl roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new DorlelorPeerDao2(this, roomDatabase);
        this.deleteAdapter = new PgpKeyAdapter(roomDatabase, 1);
        this.updateAdapter = new PgpKeyAdapter(this, roomDatabase);
        // The int passed to each DeleteDorlelorPeerStatement picks its SQL inside that class.
        this.incrementUseCountStatement = new DeleteDorlelorPeerStatement(roomDatabase, 26);
        this.restoreStatement = new DeleteDorlelorPeerStatement(roomDatabase, 27);
        this.softDeleteStatement = new DeleteDorlelorPeerStatement(roomDatabase, 28);
        this.unsetDefaultStatement = new DeleteDorlelorPeerStatement(roomDatabase, 29);
        this.purgeStatement = new PgpStatement(roomDatabase, 0);
        this.lastBackedUpStatement = new PgpStatement(roomDatabase, 1);
    }

    @Override
    public final Object count(kb.c_2 continuation) {
        // Counts only live keys; binned rows are excluded.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM pgp_keys WHERE deletedAt IS NULL", 0);
        final CancellationSignal createCancellationSignal = DBUtil.createCancellationSignal();
        // The cancellation signal lets cancelling the calling coroutine abort the running query.
        // The code 5 tells PgpKeyQueryTask which result shape to build.
        return CoroutinesRoom.execute(this.database, false, createCancellationSignal, new PgpKeyQueryTask(this, acquire, 5), continuation);
    }

    @Override
    public final Object delete(PGPKeyEntity entity, kb.c_2 continuation) {
        // Runs with the transaction flag true; KeyEntityTask code 1 selects the entity operation
        // used for delete.
        return CoroutinesRoom.execute(this.database, true, new KeyEntityTask(this, entity, 1), continuation);
    }

    @Override
    public final Object deleteById(String str, kb.c_2 continuation) {
        // StatementUpdateTask code 0 carries the id string to the statement it runs.
        return CoroutinesRoom.execute(this.database, true, new StatementUpdateTask(this, str, 0), continuation);
    }

    @Override
    public final Object deletedCount(kb.c_2 continuation) {
        // Counts only binned rows, the complement of count().
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM pgp_keys WHERE deletedAt IS NOT NULL", 0);
        final CancellationSignal createCancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, createCancellationSignal, new PgpKeyQueryTask(this, acquire, 9), continuation);
    }

    @Override
    public final Object getAllKeys(kb.c_2 continuation) {
        // Returns live keys with the newest createdAt first.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pgp_keys WHERE deletedAt IS NULL ORDER BY createdAt DESC", 0);
        final CancellationSignal createCancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, createCancellationSignal, new PgpKeyQueryTask(this, acquire, 0), continuation);
    }

    @Override
    public final Object getByEmail(String str, kb.c_2 continuation) {
        // There is no LIMIT here, so several live keys that share an email all come back.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pgp_keys WHERE userEmail = ? AND deletedAt IS NULL", 1);
        acquire.bindString(1, str);
        final CancellationSignal createCancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, createCancellationSignal, new PgpKeyQueryTask(this, acquire, 4), continuation);
    }

    @Override
    public final Object getByFingerprint(String str, kb.c_2 continuation) {
        // LIMIT 1 returns at most one row, even if more than one live key has the same
        // fingerprint.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pgp_keys WHERE fingerprint = ? AND deletedAt IS NULL LIMIT 1", 1);
        acquire.bindString(1, str);
        final CancellationSignal createCancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, createCancellationSignal, new PgpKeyQueryTask(this, acquire, 2), continuation);
    }

    @Override
    public final Object getById(String str, kb.c_2 continuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pgp_keys WHERE id = ? AND deletedAt IS NULL LIMIT 1", 1);
        acquire.bindString(1, str);
        final CancellationSignal createCancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, createCancellationSignal, new PgpKeyQueryTask(this, acquire, 3), continuation);
    }

    @Override
    public final Object getDefaultKey(kb.c_2 continuation) {
        // With no ORDER BY, if two live rows both have isDefault = 1, SQLite returns whichever it
        // reaches first.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pgp_keys WHERE isDefault = 1 AND deletedAt IS NULL LIMIT 1", 0);
        final CancellationSignal createCancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, createCancellationSignal, new PgpKeyQueryTask(this, acquire, 6), continuation);
    }

    @Override
    public final Object getDeletedById(String str, kb.c_2 continuation) {
        // Matches an id only while that row is in the bin; a live row with the same id returns
        // nothing.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pgp_keys WHERE id = ? AND deletedAt IS NOT NULL LIMIT 1", 1);
        acquire.bindString(1, str);
        final CancellationSignal createCancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, createCancellationSignal, new PgpKeyQueryTask(this, acquire, 8), continuation);
    }

    @Override
    public final Object getDeletedKeys(kb.c_2 continuation) {
        // Returns binned keys with the most recently deleted first.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pgp_keys WHERE deletedAt IS NOT NULL ORDER BY deletedAt DESC", 0);
        final CancellationSignal createCancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, createCancellationSignal, new PgpKeyQueryTask(this, acquire, 7), continuation);
    }

    @Override
    public final Object getKeyPairs(kb.c_2 continuation) {
        // Returns only live rows flagged isKeyPair = 1, newest first.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pgp_keys WHERE isKeyPair = 1 AND deletedAt IS NULL ORDER BY createdAt DESC", 0);
        final CancellationSignal createCancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, createCancellationSignal, new PgpKeyQueryTask(this, acquire, 1), continuation);
    }

    @Override
    public final Object incrementDecryptUseCount(String str, kb.c_2 continuation) {
        // StatementUpdateTask code 1 selects the use-count update for this id.
        return CoroutinesRoom.execute(this.database, true, new StatementUpdateTask(this, str, 1), continuation);
    }

    @Override
    public final Object insert(PGPKeyEntity entity, kb.c_2 continuation) {
        return CoroutinesRoom.execute(this.database, true, new KeyEntityTask(this, entity, 0), continuation);
    }

    @Override
    public final Object purgeById(String str, kb.c_2 continuation) {
        // StatementUpdateTask code 3 selects the purge. The purge SQL matches only binned rows.
        return CoroutinesRoom.execute(this.database, true, new StatementUpdateTask(this, str, 3), continuation);
    }

    @Override
    public final Object restoreFromBin(String str, kb.c_2 continuation) {
        // StatementUpdateTask code 2 selects the restore statement for this id.
        return CoroutinesRoom.execute(this.database, true, new StatementUpdateTask(this, str, 2), continuation);
    }

    @Override
    public final Object setLastBackedUp(String str, long j, kb.c_2 continuation) {
        // LongStringUpdateCallable kind 1 binds j to lastBackedUpAt and str to fingerprint. For
        // example, setLastBackedUp("F1", 1000) sets lastBackedUpAt = 1000 on every row whose
        // fingerprint is F1, whether live or binned.
        return CoroutinesRoom.execute(this.database, true, new LongStringUpdateCallable(this, j, str, 1), continuation);
    }

    @Override
    public final Object softDelete(String str, long j, kb.c_2 continuation) {
        // LongStringUpdateCallable kind 0 runs softDeleteStatement, binding j as the first
        // parameter and str as the second.
        return CoroutinesRoom.execute(this.database, true, new LongStringUpdateCallable(this, j, str, 0), continuation);
    }

    @Override
    public final Object update(PGPKeyEntity entity, kb.c_2 continuation) {
        // KeyEntityTask code 2 selects the update adapter path for this entity.
        return CoroutinesRoom.execute(this.database, true, new KeyEntityTask(this, entity, 2), continuation);
    }
}
