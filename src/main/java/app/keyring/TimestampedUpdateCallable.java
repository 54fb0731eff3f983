/*
 * Runs one PgpKeyDaoImpl update that binds a timestamp and a key id, in its own transaction: mode
 * 0 serves softDelete and any other mode serves setLastBackedUp. Each branch acquires the shared
 * statement, binds the timestamp to parameter 1 and the id to parameter 2, and commits only if
 * executeUpdateDelete returns without throwing. The statement is released in every case.
 */
package app.keyring;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class TimestampedUpdateCallable implements Callable {
    public final int mode;
    public final PgpKeyDaoImpl dao;
    public final long timestamp;
    public final String id;

    public TimestampedUpdateCallable(PgpKeyDaoImpl dao, long timestamp, String id, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.timestamp = timestamp;
        this.id = id;
    }

    @Override
    public final Object call() {
        // mode 0 soft-deletes, any other value sets the last backup time
        switch (mode) {
            case 0:
                PgpKeyDaoImpl dao = this.dao;
                SharedSQLiteStatement statement = dao.softDeleteStatement;
                RoomDatabase database = dao.database;
                SupportSQLiteStatement sqlStatement = statement.acquire();
                // The statement's placeholders must expect the timestamp first and the id second.
                // Swapping them would bind the number where the id belongs.
                sqlStatement.bindLong(1, this.timestamp);
                sqlStatement.bindString(2, this.id);
                try {
                    database.beginTransaction();
                    try {
                        sqlStatement.executeUpdateDelete();
                        // This is skipped when the update throws, so endTransaction rolls back
                        // instead of committing.
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(sqlStatement);
                }
                // Unit is returned whether or not any row matched the id.
                return Unit.INSTANCE;
            default:
                PgpKeyDaoImpl dao2 = this.dao;
                // The default branch binds in the same order, using setLastBackedUpStatement.
                SharedSQLiteStatement statement2 = dao2.setLastBackedUpStatement;
                RoomDatabase database2 = dao2.database;
                SupportSQLiteStatement sqlStatement2 = statement2.acquire();
                sqlStatement2.bindLong(1, this.timestamp);
                sqlStatement2.bindString(2, this.id);
                try {
                    database2.beginTransaction();
                    try {
                        sqlStatement2.executeUpdateDelete();
                        database2.setTransactionSuccessful();
                    } finally {
                        database2.endTransaction();
                    }
                } finally {
                    statement2.release(sqlStatement2);
                }
                return Unit.INSTANCE;
        }
    }
}
