/*
 * On resume, stores the resume value, sets the sign bit of flags and re-enters
 * KeyringDeduplicator.applyKeyringMerge with four null arguments and itself as continuation.
 */
package app.dorlelor;

import com.zaldavia.android.data.PGPKeyEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for {@link KeyringDeduplicator#applyKeyringMerge}.
 */
public final class KeyImportContinuation extends ContinuationImpl {

    public final KeyringDeduplicator owner;

    public KeyringDeduplicator deduplicator;

    public PGPKeyEntity keyEntity;

    public byte[] keyData;

    public int count;

    public Object result;

    public int flags;

    /**
     * The parameter is stored in owner; the separate deduplicator field is left null here.
     */
    public KeyImportContinuation(KeyringDeduplicator deduplicator, ContinuationImpl completion) {
        super(completion);
        owner = deduplicator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return owner.applyKeyringMerge(null, null, null, null, this);
    }
}
