/*
 * On resume, keeps the value, sets the sign bit of flags and calls
 * DorlelorPeerDaoImpl.saveArmorCommentPubkeyInclude again with false and itself.
 */
package app.dorlelor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for {@link DorlelorPeerDaoImpl#saveArmorCommentPubkeyInclude}.
 */
public final class SyncContinuation extends ContinuationImpl {

    public final DorlelorPeerDaoImpl owner;

    public DorlelorPeerDaoImpl dao;

    public Object result;

    public int flags;

    public SyncContinuation(DorlelorPeerDaoImpl owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        // No boolean is kept in this class, so the argument here is always false.
        return owner.saveArmorCommentPubkeyInclude(false, this);
    }
}
