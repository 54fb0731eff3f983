/*
 * Runs one of four precompiled statements held by the dao, each with a single placeholder, binds
 * value to it and executes it inside a transaction, then returns Unit.INSTANCE. kind chooses the
 * statement: 0 uses incrementUseCountStatement, 1 restoreStatement, 2 unsetDefaultStatement, and
 * any other value purgeStatement. Each call acquires the shared statement and hands it back in an
 * outer finally block, so the compiled statement can be reused by the next call.
 */
package app.dorlelor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.db.SqlStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class StatementUpdateTask implements Callable {
    // Selects which shared statement is bound to the value and executed.
    public final int kind;

    public final KeyDaoImpl dao;

    /**
     * The string bound to the statement's only placeholder, whichever kind runs.
     */
    public final String value;

    public StatementUpdateTask(KeyDaoImpl dao, String value, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.value = value;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                KeyDaoImpl keyDao = this.dao;
                SharedSQLiteStatement sharedSQLiteStatement = keyDao.incrementUseCountStatement;
                RoomDatabase roomDatabase = keyDao.database;
                SqlStatement sqlStatement = sharedSQLiteStatement.acquire();
                // Placeholders are numbered from 1, and the value is bound before the transaction
                // begins.
                sqlStatement.bindString(1, this.value);
                // The outer try returns the statement to its owner even if beginning or ending the
                // transaction throws, while the inner try makes sure a transaction that has begun
                // is always ended.
                try {
                    roomDatabase.beginTransaction();
                    try {
                        // The result of executeUpdateDelete is not used, so the call returns Unit
                        // whatever that result is.
                        sqlStatement.executeUpdateDelete();
                        // The transaction is marked successful only after the statement runs
                        // without throwing; otherwise endTransaction closes it unmarked.
                        roomDatabase.setTransactionSuccessful();
                    }
                    finally {
                        roomDatabase.endTransaction();
                    }
                }
                finally {
                    // The statement is handed back only after endTransaction, so it is not
                    // released while its transaction is still open.
                    sharedSQLiteStatement.release(sqlStatement);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                KeyDaoImpl keyDao = this.dao;
                SharedSQLiteStatement sharedSQLiteStatement = keyDao.restoreStatement;
                RoomDatabase roomDatabase = keyDao.database;
                SqlStatement sqlStatement = sharedSQLiteStatement.acquire();
                sqlStatement.bindString(1, this.value);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        sqlStatement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                    }
                    finally {
                        roomDatabase.endTransaction();
                    }
                }
                finally {
                    sharedSQLiteStatement.release(sqlStatement);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                KeyDaoImpl keyDao = this.dao;
                SharedSQLiteStatement sharedSQLiteStatement = keyDao.unsetDefaultStatement;
                RoomDatabase roomDatabase = keyDao.database;
                SqlStatement sqlStatement = sharedSQLiteStatement.acquire();
                sqlStatement.bindString(1, this.value);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        sqlStatement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                    }
                    finally {
                        roomDatabase.endTransaction();
                    }
                }
                finally {
                    sharedSQLiteStatement.release(sqlStatement);
                }
                return Unit.INSTANCE;
            }
            default: {
                KeyDaoImpl keyDao = this.dao;
                // Every kind outside 0 to 2, such as 3 or -1, lands here and runs the purge
                // statement.
                SharedSQLiteStatement sharedSQLiteStatement = keyDao.purgeStatement;
                RoomDatabase roomDatabase = keyDao.database;
                SqlStatement sqlStatement = sharedSQLiteStatement.acquire();
                sqlStatement.bindString(1, this.value);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        sqlStatement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                    }
                    finally {
                        roomDatabase.endTransaction();
                    }
                }
                finally {
                    sharedSQLiteStatement.release(sqlStatement);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
