/*
 * Runs one of two jobs on call: the keyUpdates statement of a DorlelorStore inside a transaction,
 * or the payload itself as a Runnable. Each branch casts the payload, so its type must match the
 * mode.
 */
package app.keyring;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zaldavia.android.data.PGPDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class RunnableOrStatementCallable implements Callable {
    public final int mode;
    public final Object payload;

    public RunnableOrStatementCallable(int mode, Object payload) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final Object call() {
        // mode 0 runs the store's update statement, any other value runs the payload as a Runnable
        switch (mode) {
            case 0:
                DorlelorStore store = (DorlelorStore) payload;
                SharedSQLiteStatement statement = (StatementQueries) store.keyUpdates;
                RoomDatabase database = (PGPDatabase_Impl) store.database;
                // The statement is acquired before the transaction begins and released in the
                // outer finally, so it is handed back even if beginTransaction or the update
                // throws.
                SupportSQLiteStatement sqlStatement = statement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        sqlStatement.executeUpdateDelete();
                        // If executeUpdateDelete throws, this line is skipped and endTransaction
                        // rolls the update back.
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(sqlStatement);
                }
                return Unit.INSTANCE;
            default:
                ((Runnable) payload).run();
                return null;
        }
    }
}
