/*
 * Runs one of three blocking jobs chosen by kind. Kind 0 executes the holder's shared update
 * statement inside a transaction; every other kind calls u4.e_2.b with the stored name, Context
 * and index. The two constructors fill the same five fields with different meanings, and the
 * holder form always sets kind 0. The fields are final, so repeated calls use the same inputs.
 */
package app.dorlelor;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Callable chosen by {@code kind}: 0 runs an update in a transaction, the others load through u4.e_2.
 */
public final class TransactionCallable implements Callable {

    public final int kind;
    public final String name;
    /**
     * Holds a Context for kinds other than 0, but the peer id String for kind 0.
     */
    public final Object context;
    /**
     * Holds an ApiClientDaoHolder for kind 0, a u4.c_2 for kind 1 and a List for any other kind.
     */
    public final Object source;
    public final int index;

    /**
     * Note the order: i becomes index and i2 becomes kind, so (name, ctx, src, 5, 1) makes kind 1
     * with index 5.
     */
    public TransactionCallable(String str, Context context, Object obj, int i, int i2) {
        this.kind = i2;
        this.name = str;
        this.context = context;
        this.source = obj;
        this.index = i;
    }

    /**
     * peerId is bound with bindString, so it must be non-null; account may be null.
     */
    public TransactionCallable(ApiClientDaoHolder holder, int state, String account, String peerId) {
        this.kind = 0;
        this.source = holder;
        this.index = state;
        this.name = account;
        this.context = peerId;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                ApiClientDaoHolder holder = (ApiClientDaoHolder) this.source;
                SharedSQLiteStatement stmt = holder.updateStatement;
                RoomDatabase db = holder.database;
                // acquire() hands out the holder's shared statement, and the outer finally returns
                // it with release() after the update finishes or fails.
                SupportSQLiteStatement statement = stmt.acquire();
                statement.bindLong(1, this.index);
                String account = this.name;
                if (account == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, account);
                }
                statement.bindString(3, (String) this.context);
                try {
                    // setTransactionSuccessful runs only when the update does not throw, so
                    // endTransaction commits on success and rolls back otherwise.
                    db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    stmt.release(statement);
                }
                // The affected row count from executeUpdateDelete is dropped; callers get Unit.
                return Unit.INSTANCE;
            }
            case 1: {
                Context context = (Context) this.context;
                Object[] parts = new Object[]{(u4.c_2) this.source};
                ArrayList<Object> arrayList = new ArrayList<Object>(1);
                Object obj = parts[0];
                // Wraps the single u4.c_2 in a one-element unmodifiable list; a null source throws
                // NullPointerException here instead of being passed on.
                Objects.requireNonNull(obj);
                arrayList.add(obj);
                List<Object> xcResult = Collections.unmodifiableList(arrayList);
                int index = this.index;
                return u4.e_2.b(this.name, context, xcResult, index);
            }
            default: {
                // Unlike kind 1, any Throwable here, errors included, is replaced by a u4.d_2
                // built with -3, so this branch never throws.
                u4.d_2 result;
                try {
                    result = u4.e_2.b(this.name, (Context) this.context, (List) this.source, this.index);
                } catch (Throwable unhandled) {
                    result = new u4.d_2(-3);
                }
                return result;
            }
        }
    }
}
