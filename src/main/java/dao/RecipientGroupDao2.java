/*
 * Each DAO method wraps its work in a callable and hands it to CoroutinesRoom.execute, which
 * suspends the Kotlin caller until the result is ready. The two reads run outside a transaction,
 * with a cancellation signal. The six writes ask for a transaction.
 */
package dao;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.keyring.DaoCallable;
import app.keyring.EntityInsertAdapter;
import app.keyring.StatementQueries;
import app.keyring2.DeleteGroupCallable;
import app.keyring2.GroupListQuery;
import app.keyring2.UpdateMembershipCallable;

import com.zaldavia.android.data.PGPDatabase_Impl;
import com.zaldavia.android.data.groups.RecipientGroupDao;
import com.zaldavia.android.data.groups.RecipientGroupEntity;
import com.zaldavia.android.data.groups.RecipientGroupMemberEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Room's implementation of {@link RecipientGroupDao} over recipient_groups and recipient_group_members. */
public final class RecipientGroupDao2 implements RecipientGroupDao {
    /**
     * These fields are public and final: they are set once and can be reached by any code given
     * this DAO, which each callable below receives.
     */
    public final PGPDatabase_Impl database;
    public final EntityInsertAdapter groupInserter;
    public final EntityInsertAdapter memberInserter;
    public final StatementQueries updateMembershipStatement;
    public final StatementQueries deleteMembersStatement;
    public final StatementQueries deleteGroupStatement;
    public final StatementQueries deleteFingerprintStatement;

    public RecipientGroupDao2(PGPDatabase_Impl database) {
        this.database = database;
        this.groupInserter = new EntityInsertAdapter(database, 3);
        this.memberInserter = new EntityInsertAdapter(database, 5);
        this.updateMembershipStatement = new StatementQueries(database, 13);
        this.deleteMembersStatement = new StatementQueries(database, 14);
        this.deleteGroupStatement = new StatementQueries(database, 15);
        this.deleteFingerprintStatement = new StatementQueries(database, 16);
    }

    @Override
    public Object groups(Continuation<? super List<RecipientGroupEntity>> continuation) {
        // The 0 is the count of bind arguments: the SQL has no placeholders and returns every row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM recipient_groups", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // false keeps the read out of a transaction. The signal lets cancelling the coroutine also
        // cancel the running query.
        return CoroutinesRoom.execute(database, false, signal, new GroupListQuery(this, query, 0), continuation);
    }

    @Override
    public Object members(Continuation<? super List<RecipientGroupMemberEntity>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM recipient_group_members", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // This takes the same path as groups; only the SQL and GroupListQuery's last integer (1
        // here, 0 there) differ.
        return CoroutinesRoom.execute(database, false, signal, new GroupListQuery(this, query, 1), continuation);
    }

    @Override
    public Object upsertGroup(RecipientGroupEntity group, Continuation<? super Unit> continuation) {
        // true runs the callable in a transaction, so a failure inside it rolls the write back.
        return CoroutinesRoom.execute(database, true, new DaoCallable(this, 9, group), continuation);
    }

    @Override
    public Object addMembers(List<RecipientGroupMemberEntity> members, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new DaoCallable(this, 10, members), continuation);
    }

    @Override
    public Object removeMember(String groupId, String fingerprint, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new UpdateMembershipCallable(this, groupId, fingerprint), continuation);
    }

    @Override
    public Object removeAllMembers(String groupId, Continuation<? super Unit> continuation) {
        // removeAllMembers, deleteGroup and removeFingerprint share DeleteGroupCallable and differ
        // only in the string and the last integer (1, 0, 2).
        return CoroutinesRoom.execute(database, true, new DeleteGroupCallable(this, groupId, 1), continuation);
    }

    @Override
    public Object deleteGroup(String groupId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new DeleteGroupCallable(this, groupId, 0), continuation);
    }

    @Override
    public Object removeFingerprint(String fingerprint, Continuation<? super Unit> continuation) {
        // The fingerprint takes the slot the other two fill with a group id.
        return CoroutinesRoom.execute(database, true, new DeleteGroupCallable(this, fingerprint, 2), continuation);
    }
}
