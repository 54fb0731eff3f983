/*
 * Keeps the resume value and calls KeyLookup.findKeyByFingerprint again with a null first argument
 * and itself as continuation.
 */
package app.dorlelor;

import com.zaldavia.android.data.PGPKeyEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for {@link KeyLookup#findKeyByFingerprint}.
 */
public final class KeyErrorContinuation extends ContinuationImpl {

    public final KeyLookup owner;

    /**
     * keys, keyEntity and error are public and written nowhere in this class; only owner is set at
     * construction.
     */
    public Object keys;

    public PGPKeyEntity keyEntity;

    public Exception error;

    public Object result;

    public int flags;

    public KeyErrorContinuation(KeyLookup owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return owner.findKeyByFingerprint(null, this);
    }
}
