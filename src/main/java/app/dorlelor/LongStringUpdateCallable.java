/*
 * Runs one of two prepared statements of KeyDaoImpl that take a long and a string, inside a
 * transaction, and returns Unit. Kind 0 runs softDeleteStatement and any other value runs
 * lastBackedUpStatement. KeyDaoImpl.softDelete and KeyDaoImpl.setLastBackedUp create it and pass
 * it to CoroutinesRoom.execute.
 */
package app.dorlelor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class LongStringUpdateCallable implements Callable {
    // selects which statement of the DAO is run
    public final int kind;
    public final KeyDaoImpl dao;
    /**
     * Bound to the first placeholder in both branches.
     */
    public final long timestamp;
    /**
     * Bound to the second placeholder in both branches. For the backup update, that placeholder is
     * matched against the fingerprint column.
     */
    public final String fingerprint;

    public LongStringUpdateCallable(KeyDaoImpl dao, long j, String str, int i) {
        this.kind = i;
        this.dao = dao;
        this.timestamp = j;
        this.fingerprint = str;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                SharedSQLiteStatement sharedSQLiteStatement = this.dao.softDeleteStatement;
                RoomDatabase roomDatabase = this.dao.database;
                z5.i_2 acquire = sharedSQLiteStatement.acquire();
                // Parameter order must match the statement's placeholders: the long goes first,
                // then the string.
                acquire.bindLong(1, this.timestamp);
                acquire.bindString(2, this.fingerprint);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        // Commits only if executeUpdateDelete returned normally. An exception
                        // skips this line, and endTransaction then rolls the change back.
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    // The statement is always released, even when the transaction fails, so the
                    // shared statement can be acquired again.
                    sharedSQLiteStatement.release(acquire);
                }
                return Unit.INSTANCE;
            }
            // With timestamp 1000 and fingerprint F1, this runs UPDATE pgp_keys SET lastBackedUpAt
            // = 1000 WHERE fingerprint = F1. Binned rows are updated too, because there is no
            // deletedAt filter.
            default: {
                SharedSQLiteStatement sharedSQLiteStatement2 = this.dao.lastBackedUpStatement;
                RoomDatabase roomDatabase = this.dao.database;
                z5.i_2 acquire2 = sharedSQLiteStatement2.acquire();
                acquire2.bindLong(1, this.timestamp);
                acquire2.bindString(2, this.fingerprint);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        // Returns the count of changed rows, which is dropped here. No matching
                        // fingerprint is not an error.
                        acquire2.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement2.release(acquire2);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
