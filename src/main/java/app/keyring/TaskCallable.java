/*
 * Runs either an update of one allowed API client row or an access check through EventRegistry,
 * and the constructor used decides what its four value fields hold. The four-argument constructor
 * sets kind 0 and stores the DAO, a count, a nullable string and a fingerprint for the update. The
 * five-argument constructor takes kind from its caller and stores a prompt, a Context, a payload
 * and a request id for the checks. Kind 1 wraps a single AccessRequest in a one-element list; the
 * remaining kinds pass payload as a list and turn any throw into CheckResult(-3).
 */
package app.keyring;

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

import access.AccessRequest;
import access.CheckResult;
import access.EventRegistry;

public final class TaskCallable implements Callable {
    public final int count;
    public final String name;
    public final Object context;
    public final Object payload;
    public final int kind;
    /**
     * Here prev may be null, and call then binds it as SQL NULL.
     */
    public TaskCallable(PgpRoomDao dao, int count, String prev, String fingerprint) {
        this.kind = 0;
        this.payload = dao;
        this.count = count;
        this.name = prev;
        this.context = fingerprint;
    }
    public TaskCallable(String prompt, Context context, Object registry, int requestId, int lambdaIndex) {
        this.kind = lambdaIndex;
        this.name = prompt;
        this.context = context;
        this.payload = registry;
        this.count = requestId;
    }
    @Override
    public final Object call() {
        CheckResult res;
        switch (this.kind) {
            case 0: {
                PgpRoomDao dao = (PgpRoomDao) this.payload;
                SharedSQLiteStatement updateApiClientStatement = dao.updateApiClientStatement;
                RoomDatabase apiClientDB = dao.database;
                SupportSQLiteStatement queryStatement = updateApiClientStatement.acquire();
                // Count is widened to long and fills the first ?, so 5 is bound as 5L.
                queryStatement.bindLong(1, (long) this.count);
                String scopeColumn = this.name;
                if (scopeColumn == null) {
                    queryStatement.bindNull(2);
                } else {
                    queryStatement.bindString(2, scopeColumn);
                }
                // Context holds a String for this kind and fills the third ?.
                queryStatement.bindString(3, (String) this.context);
                try {
                    apiClientDB.beginTransaction();
                    try {
                        queryStatement.executeUpdateDelete();
                        apiClientDB.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        apiClientDB.endTransaction();
                    }
                } finally {
                    updateApiClientStatement.release(queryStatement);
                }
            }
            case 1: {
                String str = this.name;
                Context context2 = (Context) this.context;
                Object[] elements = {(AccessRequest) this.payload};
                ArrayList arrayList = new ArrayList(1);
                Object element = elements[0];
                // requireNonNull throws NullPointerException on a null payload before checkAccess
                // runs.
                Objects.requireNonNull(element);
                arrayList.add(element);
                // The unmodifiable view makes any attempt by checkAccess to change the list throw,
                // not alter it.
                List list = Collections.unmodifiableList(arrayList);
                int requestId = this.count;
                CheckResult checkAccess = EventRegistry.checkAccess(str, context2, list, requestId);
                return checkAccess;
            }
            default: {
                String str2 = this.name;
                // Because Throwable is caught, Errors as well as exceptions become the -3 result
                // rather than escaping call.
                try {
                    res = EventRegistry.checkAccess(str2, (Context) this.context, (List) this.payload, this.count);
                } catch (Throwable th) {
                    // any failure is reported as result code -3
                    res = new CheckResult(-3);
                }
                return res;
            }
        }
    }
}
