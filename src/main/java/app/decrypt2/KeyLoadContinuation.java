/*
 * Resumes DecryptViewModel.resolveSigningKey after a suspension. invokeSuspend stores the outcome
 * in result, then calls the static method again with null, null, false and this continuation.
 */
package app.decrypt2;

import com.zaldavia.android.data.PGPKeyEntity;

import java.util.List;

import coroutines.ContinuationImpl;

public final class KeyLoadContinuation extends ContinuationImpl {
    /**
     * key, keys, value and flag are neither read nor written in this class.
     */
    public PGPKeyEntity key;
    public List keys;
    /**
     * OR-ing with Integer.MIN_VALUE sets the sign bit, so for example label 1 becomes -2147483647.
     */
    public int label;
    public Object result;
    public final DecryptViewModel owner;
    public Object value;
    public boolean flag;

    public KeyLoadContinuation(DecryptViewModel owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // Marks the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return DecryptViewModel.resolveSigningKey(this.owner, null, null, false, this);
    }
}
