/*
 * Performs one write of a PGPKeyEntity through one of the dao's three adapters, inside its own
 * database transaction, and returns Unit.INSTANCE when the write completes.
 * setTransactionSuccessful is reached only after the adapter returns. If the adapter throws,
 * endTransaction in the finally block closes the transaction without it being marked successful.
 */
package app.dorlelor;

import androidx.room.RoomDatabase;

import com.zaldavia.android.data.PGPKeyEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class EntityWriteTask implements Callable {
    // Selects the adapter: 0 inserts, 1 and any other value run the two handle adapters.
    public final int kind;

    public final KeyDaoImpl dao;

    public final PGPKeyEntity entity;

    public EntityWriteTask(KeyDaoImpl dao, PGPKeyEntity entity, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                KeyDaoImpl keyDao = this.dao;
                RoomDatabase roomDatabase = keyDao.database;
                roomDatabase.beginTransaction();
                try {
                    keyDao.insertAdapter.insert(this.entity);
                    roomDatabase.setTransactionSuccessful();
                    // Returning from inside the try still runs the finally block, so the
                    // transaction is ended before the caller receives Unit.
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            case 1: {
                KeyDaoImpl keyDao = this.dao;
                RoomDatabase roomDatabase = keyDao.database;
                roomDatabase.beginTransaction();
                try {
                    // Kind 1 goes to deleteAdapter and every other nonzero kind falls to the
                    // default branch, so a kind of 5, for example, performs an update.
                    keyDao.deleteAdapter.handle(this.entity);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            default: {
                KeyDaoImpl keyDao = this.dao;
                RoomDatabase roomDatabase = keyDao.database;
                roomDatabase.beginTransaction();
                try {
                    keyDao.updateAdapter.handle(this.entity);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }
    }
}
