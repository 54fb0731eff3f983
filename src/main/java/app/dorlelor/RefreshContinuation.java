/*
 * Stores the resume value, sets the sign bit of flags and calls
 * DorlelorPeerDaoImpl.updateArmorSettings again with only itself.
 */
package app.dorlelor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for {@link DorlelorPeerDaoImpl#updateArmorSettings}.
 */
public final class RefreshContinuation extends ContinuationImpl {

    public final DorlelorPeerDaoImpl owner;

    /**
     * dao starts null and is not written in this class; owner is the receiver of the re-entry.
     */
    public DorlelorPeerDaoImpl dao;

    public Object result;

    public int flags;

    public RefreshContinuation(DorlelorPeerDaoImpl owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return owner.updateArmorSettings(this);
    }
}
