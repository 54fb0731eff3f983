/*
 * Runs the pooled membership-update statement for one group ID and fingerprint inside a
 * transaction and returns Unit. The statement is acquired and bound before the transaction begins.
 * The outer finally returns it to the pool even if a transaction call throws.
 */
package app.keyring2;

import androidx.room.RoomDatabase;

import com.zaldavia.android.data.PGPDatabase_Impl;

import dao.RecipientGroupDao2;
import app.keyring.StatementQueries;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateMembershipCallable implements Callable {
    public final RecipientGroupDao2 owner;
    public final String groupId;
    public final String fingerprint;

    public UpdateMembershipCallable(RecipientGroupDao2 recipientGroupDao2, String str, String str2) {
        this.owner = recipientGroupDao2;
        this.groupId = str;
        this.fingerprint = str2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RecipientGroupDao2 recipientGroupDao = this.owner;
        StatementQueries statementQueries = recipientGroupDao.updateMembershipStatement;
        RoomDatabase roomDatabase = (PGPDatabase_Impl) recipientGroupDao.database;
        SupportSQLiteStatement acquire = statementQueries.acquire();
        // Index 1 takes the group ID and index 2 the fingerprint, and this order must match the
        // placeholders in updateMembershipStatement's SQL.
        acquire.bindString(1, this.groupId);
        acquire.bindString(2, this.fingerprint);
        try {
            roomDatabase.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // If executeUpdateDelete throws, this line is skipped and endTransaction rolls the
                // change back.
                roomDatabase.setTransactionSuccessful();
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            statementQueries.release(acquire);
        }
        return Unit.INSTANCE;
    }
}
