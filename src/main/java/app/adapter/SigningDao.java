/*
 * Room data access for the signing_defaults table, keyed by key fingerprint. Each method wraps its
 * work in a DaoCallable and runs it through CoroutinesRoom.execute as a suspending call, so the
 * result comes back through the given Continuation. The delete and upsert run in a transaction,
 * while the lookup does not.
 */
package app.adapter;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.keyring.DaoCallable;
import app.keyring.EntityInsertAdapter;
import app.keyring.StatementQueries;

import com.zaldavia.android.data.PGPDatabase_Impl;
import com.zaldavia.android.data.SigningDefaultsDao;
import com.zaldavia.android.data.SigningDefaultsEntity;

import kotlin.coroutines.Continuation;

/** Room's implementation of {@link SigningDefaultsDao}; the database wires its fields. */
public final class SigningDao implements SigningDefaultsDao {
    public PGPDatabase_Impl database;
    public EntityInsertAdapter signingDefaultsInserter;
    public StatementQueries deleteSigningDefaultsStatement;

    @Override
    public Object deleteFor(String fp, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new DaoCallable(this, 7, fp), continuation);
    }

    @Override
    public Object forKey(String fp, Continuation continuation) {
        // The second argument of acquire is the number of bound arguments, so it must match the
        // one placeholder, which the next line fills with the fingerprint.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM signing_defaults WHERE fingerprint = ?", 1);
        query.bindString(1, fp);
        // The signal lets cancelling the calling coroutine also cancel the running query.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new DaoCallable(this, 8, query), continuation);
    }

    @Override
    public Object upsert(SigningDefaultsEntity signingDefaultsEntity, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new DaoCallable(this, 6, signingDefaultsEntity), continuation);
    }
}
