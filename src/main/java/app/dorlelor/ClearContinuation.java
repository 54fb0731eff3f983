/*
 * Stores the resume value, sets the sign bit of flags and calls
 * DorlelorPeerDaoImpl.saveArmorCommentText again with null and itself.
 */
package app.dorlelor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for {@link DorlelorPeerDaoImpl#saveArmorCommentText}.
 */
public final class ClearContinuation extends ContinuationImpl {

    public final DorlelorPeerDaoImpl owner;

    /**
     * dao starts null and is written nowhere in this class.
     */
    public DorlelorPeerDaoImpl dao;

    public Object result;

    public int flags;

    public ClearContinuation(DorlelorPeerDaoImpl owner, ContinuationImpl completion) {
        // completion is the caller's continuation, kept by ContinuationImpl to be resumed later.
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return owner.saveArmorCommentText(null, this);
    }
}
