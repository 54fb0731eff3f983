/*
 * Implements PGPKeyDao over Room for the pgp_keys table, where a non-null deletedAt marks a key as
 * in the bin. Write methods pass a Callable to CoroutinesRoom.execute with true, so Room runs it
 * inside a transaction. Each Callable picks its statement by a mode number, so the numbers passed
 * here must match the switch in that Callable. Read methods acquire a RoomSQLiteQuery, bind any
 * argument, create a cancellation signal and pass a PgpKeyQueryTask whose kind number selects how
 * the rows become the result.
 */
package app.keyring;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.zaldavia.android.data.PGPDatabase_Impl;
import com.zaldavia.android.data.PGPKeyDao;
import com.zaldavia.android.data.PGPKeyEntity;

import app.dorlelor.PgpKeyQueryTask;

import kotlin.coroutines.Continuation;

public final class PgpKeyDaoImpl implements PGPKeyDao {
    public final PGPDatabase_Impl database;
    public final EntityInsertAdapter insertEntity;
    public final EntityDeleteAdapter deleteEntity;
    /**
     * This field shares its type with deleteEntity but is built through the two-argument
     * constructor that takes this DAO.
     */
    public final EntityDeleteAdapter updateEntity;
    public final StatementQueries deleteByIdStatement;
    public final StatementQueries incrementDecryptStatement;
    public final StatementQueries softDeleteStatement;
    public final StatementQueries restoreStatement;
    public final StatementQueries purgeStatement;
    public final StatementQueries setLastBackedUpStatement;

    public PgpKeyDaoImpl(PGPDatabase_Impl __db) {
        this.database = __db;
        this.insertEntity = new EntityInsertAdapter(this, __db);
        this.deleteEntity = new EntityDeleteAdapter(__db, 0);
        this.updateEntity = new EntityDeleteAdapter(this, __db);
        // These statements differ only by the numbers 6 to 11. The Callables reach them by field
        // name, so each number must stay with its field.
        this.deleteByIdStatement = new StatementQueries(__db,6);
        this.incrementDecryptStatement = new StatementQueries(__db,7);
        this.softDeleteStatement = new StatementQueries(__db,8);
        this.restoreStatement = new StatementQueries(__db,9);
        this.purgeStatement = new StatementQueries(__db,10);
        this.setLastBackedUpStatement = new StatementQueries(__db,11);
    }

    @Override
    public final Object insert(PGPKeyEntity entity, Continuation continuation) {
        // EntityWriteTask modes 0, 1 and 2 serve insert, delete and update, in that order.
        return CoroutinesRoom.execute(this.database, true, new EntityWriteTask(this, entity, 0), continuation);
    }

    @Override
    public final Object delete(PGPKeyEntity entity, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new EntityWriteTask(this, entity, 1), continuation);
    }

    @Override
    public final Object update(PGPKeyEntity entity, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new EntityWriteTask(this, entity, 2), continuation);
    }

    @Override
    public final Object deleteById(String id, Continuation continuation) {
        // StringUpdateCallable modes are 0 for deleteById, 1 for incrementDecryptUseCount, 2 for
        // restoreFromBin and 3 for purgeById. Mode 3 falls into that switch's default branch.
        return CoroutinesRoom.execute(this.database, true, new StringUpdateCallable(this, id, 0), continuation);
    }

    @Override
    public final Object incrementDecryptUseCount(String id, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new StringUpdateCallable(this, id, 1), continuation);
    }

    @Override
    public final Object softDelete(String id, long timestamp, Continuation continuation) {
        // TimestampedUpdateCallable mode 0 selects softDeleteStatement. The timestamp is bound
        // before the id.
        return CoroutinesRoom.execute(this.database, true, new TimestampedUpdateCallable(this, timestamp, id, 0), continuation);
    }

    @Override
    public final Object restoreFromBin(String id, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new StringUpdateCallable(this, id, 2), continuation);
    }

    @Override
    public final Object purgeById(String id, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new StringUpdateCallable(this, id, 3), continuation);
    }

    @Override
    public final Object setLastBackedUp(String id, long timestamp, Continuation continuation) {
        // Mode 1 reaches the default branch, which uses setLastBackedUpStatement with the same
        // binding order.
        return CoroutinesRoom.execute(this.database, true, new TimestampedUpdateCallable(this, timestamp, id, 1), continuation);
    }

    @Override
    public final Object getAllKeys(Continuation continuation) {
        // Only live keys are read, newest first. The query has no parameters, so it is acquired
        // with 0 bind slots, and the false passed to execute means the read runs outside a
        // transaction.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pgp_keys WHERE deletedAt IS NULL ORDER BY createdAt DESC", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // The PgpKeyQueryTask kind picks how the rows are read. These numbers do not follow method
        // order, so each must stay with its own query.
        return CoroutinesRoom.execute(this.database, false, signal, new PgpKeyQueryTask(this, acquire, 0), continuation);
    }

    @Override
    public final Object getById(String id, Continuation continuation) {
        // One bind slot holds the id. LIMIT 1 yields at most one row, and a key in the bin never
        // matches here.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pgp_keys WHERE id = ? AND deletedAt IS NULL LIMIT 1", 1);
        acquire.bindString(1, id);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new PgpKeyQueryTask(this, acquire, 3), continuation);
    }

    @Override
    public final Object getByFingerprint(String fingerprint, Continuation continuation) {
        // This is the same single-row lookup as getById, keyed on fingerprint, using kind 2.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pgp_keys WHERE fingerprint = ? AND deletedAt IS NULL LIMIT 1", 1);
        acquire.bindString(1, fingerprint);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new PgpKeyQueryTask(this, acquire, 2), continuation);
    }

    @Override
    public final Object getKeyPairs(Continuation continuation) {
        // Only live rows with isKeyPair = 1 are read, newest first.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pgp_keys WHERE isKeyPair = 1 AND deletedAt IS NULL ORDER BY createdAt DESC", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new PgpKeyQueryTask(this, acquire, 1), continuation);
    }

    @Override
    public final Object getByEmail(String email, Continuation continuation) {
        // There is no LIMIT, so every live key with this email is returned.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pgp_keys WHERE userEmail = ? AND deletedAt IS NULL", 1);
        acquire.bindString(1, email);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new PgpKeyQueryTask(this, acquire, 4), continuation);
    }

    @Override
    public final Object getDefaultKey(Continuation continuation) {
        // If several live rows have isDefault = 1, LIMIT 1 with no ORDER BY leaves unfixed which
        // one is returned.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pgp_keys WHERE isDefault = 1 AND deletedAt IS NULL LIMIT 1", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new PgpKeyQueryTask(this, acquire, 6), continuation);
    }

    @Override
    public final Object getDeletedKeys(Continuation continuation) {
        // Lists the bin, with the most recent deletion first.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pgp_keys WHERE deletedAt IS NOT NULL ORDER BY deletedAt DESC", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new PgpKeyQueryTask(this, acquire, 7), continuation);
    }

    @Override
    public final Object getDeletedById(String id, Continuation continuation) {
        // This is the bin counterpart of getById. Because of the opposite deletedAt test, one id
        // never matches both methods.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pgp_keys WHERE id = ? AND deletedAt IS NOT NULL LIMIT 1", 1);
        acquire.bindString(1, id);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new PgpKeyQueryTask(this, acquire, 8), continuation);
    }

    @Override
    public final Object deletedCount(Continuation continuation) {
        // deletedCount and count split the table on deletedAt. For example, 3 live keys plus 2
        // binned keys give count 3 and deletedCount 2, which sum to the 5 rows in the table.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM pgp_keys WHERE deletedAt IS NOT NULL", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new PgpKeyQueryTask(this, acquire, 9), continuation);
    }

    @Override
    public final Object count(Continuation continuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM pgp_keys WHERE deletedAt IS NULL", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new PgpKeyQueryTask(this, acquire, 5), continuation);
    }
}
