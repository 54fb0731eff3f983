/*
 * Stores the resume value, sets the sign bit of flags and calls
 * DorlelorPeerDaoImpl.loadArmorSettings again with itself as the sole argument.
 */
package app.dorlelor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for {@link DorlelorPeerDaoImpl#loadArmorSettings}.
 */
public final class TokenContinuation extends ContinuationImpl {

    public final DorlelorPeerDaoImpl owner;

    public Object result;

    public int flags;

    /**
     * completion is the caller's continuation, kept by ContinuationImpl to be resumed later.
     */
    public TokenContinuation(DorlelorPeerDaoImpl owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return owner.loadArmorSettings(this);
    }
}
