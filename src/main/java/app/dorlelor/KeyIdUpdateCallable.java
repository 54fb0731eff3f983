/*
 * Runs one of two shared SQLite statements held by a DorlelorPeerDaoImpl, keyed by a single id
 * string, then returns Unit. The choice depends on kind: 0 uses the deletion statement and any
 * other value uses the update statement. Each branch acquires the statement, binds the id,
 * executes it inside a transaction and releases the statement.
 */
package app.dorlelor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.database.DeleteDorlelorPeerStatement;

import com.zaldavia.android.data.PGPDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class KeyIdUpdateCallable implements Callable {
    // selects which statement of the DAO is run
    public final int kind;
    public final DorlelorPeerDaoImpl dao;
    public final String keyId;

    public KeyIdUpdateCallable(DorlelorPeerDaoImpl dao, String str, int i) {
        this.kind = i;
        this.dao = dao;
        this.keyId = str;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                // Kind 0 is the only value that reaches this branch; 1, 2 or any other number
                // takes the default branch.
                SharedSQLiteStatement sharedSQLiteStatement = (DeleteDorlelorPeerStatement) this.dao.deletionAdapter;
                RoomDatabase roomDatabase = (PGPDatabase_Impl) this.dao.database;
                // Acquire hands out the statement compiled from the shared SQL, so it has to be
                // released afterwards.
                z5.i_2 acquire = sharedSQLiteStatement.acquire();
                acquire.bindString(1, this.keyId);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        // Marking success before endTransaction is what commits the update. If
                        // executeUpdateDelete throws, this line is skipped and endTransaction
                        // rolls the change back.
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    // Release sits in the outer finally so the statement returns to the shared
                    // slot even when beginTransaction or the update throws.
                    sharedSQLiteStatement.release(acquire);
                }
                return Unit.INSTANCE;
            }
            default: {
                SharedSQLiteStatement sharedSQLiteStatement = (DeleteDorlelorPeerStatement) this.dao.updateAdapter;
                RoomDatabase roomDatabase = (PGPDatabase_Impl) this.dao.database;
                z5.i_2 acquire2 = sharedSQLiteStatement.acquire();
                String keyId = this.keyId;
                // The same id is bound to both placeholders of the update statement, at positions
                // 1 and 2.
                acquire2.bindString(1, keyId);
                acquire2.bindString(2, keyId);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        acquire2.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement.release(acquire2);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
