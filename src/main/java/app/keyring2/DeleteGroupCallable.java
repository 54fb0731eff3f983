/*
 * Deletes rows matching one string key with a pooled Room statement chosen by mode: 0 uses the
 * group delete, 1 the members delete, and any other value the fingerprint delete. call() binds the
 * key, runs the update inside a transaction and returns Unit, which suits a Kotlin caller that
 * expects no value.
 */
package app.keyring2;

import androidx.room.RoomDatabase;

import com.zaldavia.android.data.PGPDatabase_Impl;

import dao.RecipientGroupDao2;
import app.keyring.StatementQueries;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteGroupCallable implements Callable {
    public final int mode;
    public final RecipientGroupDao2 owner;
    public final String key;

    public DeleteGroupCallable(RecipientGroupDao2 owner, String key, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final Object call() {
        RecipientGroupDao2 recipientGroupDao = this.owner;
        StatementQueries statementQueries;
        // The mode picks which single-key statement runs.
        switch (this.mode) {
            case 0:
                statementQueries = recipientGroupDao.deleteGroupStatement;
                break;
            case 1:
                statementQueries = recipientGroupDao.deleteMembersStatement;
                break;
            // Any mode besides 0 and 1, such as 2 or -1, falls through to the fingerprint delete.
            default:
                statementQueries = recipientGroupDao.deleteFingerprintStatement;
                break;
        }
        RoomDatabase roomDatabase = (PGPDatabase_Impl) recipientGroupDao.database;
        SupportSQLiteStatement acquire = statementQueries.acquire();
        acquire.bindString(1, this.key);
        // The outer finally returns the statement to its pool even if beginning or ending the
        // transaction throws.
        try {
            roomDatabase.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
            } finally {
                // If executeUpdateDelete throws, setTransactionSuccessful never runs and
                // endTransaction rolls the delete back, so the table is left unchanged.
                roomDatabase.endTransaction();
            }
        } finally {
            statementQueries.release(acquire);
        }
        return Unit.INSTANCE;
    }
}
