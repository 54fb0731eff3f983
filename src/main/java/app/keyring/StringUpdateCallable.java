/*
 * Runs one id-keyed update statement of PgpKeyDaoImpl in its own transaction. PgpKeyDaoImpl builds
 * it with a mode and hands it to Room. All four branches take the same steps and differ only in
 * the statement field they use, always binding the key to parameter 1. Any mode other than 0, 1 or
 * 2, including 3, runs the purge statement.
 */
package app.keyring;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class StringUpdateCallable implements Callable {
    public final int mode;
    public final PgpKeyDaoImpl dao;
    public final String key;

    public StringUpdateCallable(PgpKeyDaoImpl dao, String key, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.key = key;
    }

    @Override
    public final Object call() {
        // mode picks the statement: 0 delete, 1 increment decrypt count, 2 restore, else purge
        switch (mode) {
            case 0:
                PgpKeyDaoImpl dao = this.dao;
                SharedSQLiteStatement statement = dao.deleteByIdStatement;
                RoomDatabase database = dao.database;
                // acquire hands out the DAO's shared statement. The outer finally returns it
                // through release whether or not the update succeeds, so the next call can reuse
                // it.
                SupportSQLiteStatement sqlStatement = statement.acquire();
                // The key is bound before the transaction starts.
                sqlStatement.bindString(1, key);
                try {
                    database.beginTransaction();
                    try {
                        sqlStatement.executeUpdateDelete();
                        // This is reached only if the update did not throw. endTransaction then
                        // commits, and otherwise it rolls back.
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(sqlStatement);
                }
                // The row count from executeUpdateDelete is discarded, so Unit is returned even
                // when no row has this key.
                return Unit.INSTANCE;
            case 1:
                PgpKeyDaoImpl dao2 = this.dao;
                // Mode 1 takes the same steps as mode 0, using incrementDecryptStatement.
                SharedSQLiteStatement statement2 = dao2.incrementDecryptStatement;
                RoomDatabase database2 = dao2.database;
                SupportSQLiteStatement sqlStatement2 = statement2.acquire();
                sqlStatement2.bindString(1, key);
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
            case 2:
                PgpKeyDaoImpl dao3 = this.dao;
                // Mode 2 takes the same steps, using restoreStatement.
                SharedSQLiteStatement statement3 = dao3.restoreStatement;
                RoomDatabase database3 = dao3.database;
                SupportSQLiteStatement sqlStatement3 = statement3.acquire();
                sqlStatement3.bindString(1, key);
                try {
                    database3.beginTransaction();
                    try {
                        sqlStatement3.executeUpdateDelete();
                        database3.setTransactionSuccessful();
                    } finally {
                        database3.endTransaction();
                    }
                } finally {
                    statement3.release(sqlStatement3);
                }
                return Unit.INSTANCE;
            default:
                PgpKeyDaoImpl dao4 = this.dao;
                // The default branch takes the same steps, using purgeStatement.
                SharedSQLiteStatement statement4 = dao4.purgeStatement;
                RoomDatabase database4 = dao4.database;
                SupportSQLiteStatement sqlStatement4 = statement4.acquire();
                sqlStatement4.bindString(1, key);
                try {
                    database4.beginTransaction();
                    try {
                        sqlStatement4.executeUpdateDelete();
                        database4.setTransactionSuccessful();
                    } finally {
                        database4.endTransaction();
                    }
                } finally {
                    statement4.release(sqlStatement4);
                }
                return Unit.INSTANCE;
        }
    }
}
