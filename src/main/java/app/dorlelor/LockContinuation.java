/*
 * On resume, keeps the value, sets the sign bit of flags and calls
 * DorlelorPeerDaoImpl.saveArmorCommentInclude again with false and itself.
 */
package app.dorlelor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for {@link DorlelorPeerDaoImpl#saveArmorCommentInclude}.
 */
public final class LockContinuation extends ContinuationImpl {

    public final DorlelorPeerDaoImpl owner;

    public DorlelorPeerDaoImpl dao;

    public Object result;

    public int flags;

    public LockContinuation(DorlelorPeerDaoImpl owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        // No boolean is stored in this class, so the argument given here is always false.
        return owner.saveArmorCommentInclude(false, this);
    }
}
