/*
 * Resumes findKeyByFingerprint on the owning view model after a suspension. It stores the outcome
 * in result and passes itself as the continuation, with null for both other arguments.
 */
package app.decrypt2;

import coroutines.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public Object first;
    /**
     * The sign bit is set on each resume, so for example 2 becomes -2147483646.
     */
    public int label;
    public Object result;
    public final DecryptViewModel owner;

    public OwnerContinuation(DecryptViewModel owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // Marks the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.owner.findKeyByFingerprint(null, null, this);
    }
}
