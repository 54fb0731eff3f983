/*
 * Stores the resume value, marks flags with the sign bit and calls KeyLookup.resolveEntity again
 * with null and itself.
 */
package app.dorlelor;

import com.zaldavia.android.data.PGPKeyEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for {@link KeyLookup#resolveEntity}.
 */
public final class KeyStoreContinuation extends ContinuationImpl {

    public final KeyLookup owner;

    /**
     * keyEntity starts null and is not set in this class.
     */
    public PGPKeyEntity keyEntity;

    public Object result;

    public int flags;

    public KeyStoreContinuation(KeyLookup owner, ContinuationImpl completion) {
        // super(completion) keeps the caller's continuation for ContinuationImpl.
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return owner.resolveEntity(null, this);
    }
}
