/*
 * Serves the API client DAO calls on allowed_api_clients by handing each one to
 * CoroutinesRoom.execute with the caller's continuation, so the suspending function resumes with
 * the result. Reads acquire a RoomSQLiteQuery, bind its arguments and pass it with a cancellation
 * signal to an ApiClientQueryCallable, whose integer differs per query (0 getAll, 1 getByPackage,
 * 2 count). Writes pass true as the in-transaction flag and use the insert adapter or prepared
 * statements built once in the constructor from the same database. In updateAccess a statement is
 * acquired, bound, run inside begin, set-successful and end, then released.
 */
package app.keyring;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.zaldavia.android.data.ApiClientDao;
import com.zaldavia.android.data.ApiClientEntity;
import com.zaldavia.android.data.PGPDatabase_Impl;

import kotlin.coroutines.Continuation;

/** Room's implementation of {@link ApiClientDao} over allowed_api_clients. */
public final class PgpRoomDao implements ApiClientDao {
    public final PGPDatabase_Impl database;
    public final EntityInsertAdapter apiClientInserter;
    public final StatementQueries deleteApiClientStatement;
    public final StatementQueries updateApiClientStatement;

    public PgpRoomDao(PGPDatabase_Impl database) {
        this.database = database;
        this.apiClientInserter = new EntityInsertAdapter(database, 0);
        this.deleteApiClientStatement = new StatementQueries(database, 0);
        this.updateApiClientStatement = new StatementQueries(database, 1);
    }

    @Override
    public Object count(Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM allowed_api_clients", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // false runs the read outside a transaction; the signal lets a cancelled coroutine stop
        // the query.
        return CoroutinesRoom.execute(database, false, signal, new ApiClientQueryCallable(this, query, 2), continuation);
    }

    @Override
    public Object deleteByPackage(String packageName, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new DaoCallable(this, 1, packageName), continuation);
    }

    @Override
    public Object getAll(Continuation continuation) {
        // Newest grant first, by grantedAt.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM allowed_api_clients ORDER BY grantedAt DESC", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new ApiClientQueryCallable(this, query, 0), continuation);
    }

    @Override
    public Object getByPackage(String packageName, Continuation continuation) {
        // LIMIT 1 gives at most one row; the single placeholder is bound at index 1, as SQLite
        // counts from one.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM allowed_api_clients WHERE packageName = ? LIMIT 1", 1);
        query.bindString(1, packageName);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new ApiClientQueryCallable(this, query, 1), continuation);
    }

    @Override
    public Object insert(ApiClientEntity apiClientEntity, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new DaoCallable(this, 0, apiClientEntity), continuation);
    }

    @Override
    public Object updateAccess(String packageName, int scopes, String sshKeyFingerprint, Continuation continuation) {
        // Bind order is scopes, sshKeyFingerprint, packageName, as StatementQueries kind 1 declares.
        return CoroutinesRoom.execute(database, true, () -> {
            androidx.sqlite.db.SupportSQLiteStatement statement = updateApiClientStatement.acquire();
            statement.bindLong(1, scopes);
            // sshKeyFingerprint may be null, so it is bound through bindNullable rather than
            // bindString.
            EntityInsertAdapter.bindNullable(statement, 2, sshKeyFingerprint);
            statement.bindString(3, packageName);
            try {
                database.beginTransaction();
                // endTransaction in the finally block commits only when setTransactionSuccessful
                // was reached; if the update throws, the change is rolled back.
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    // The suspend function returns Unit, so the callable yields Unit.INSTANCE.
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            } finally {
                // The statement is handed back after the transaction ends, whether the update
                // succeeded or threw.
                updateApiClientStatement.release(statement);
            }
        }, continuation);
    }
}
