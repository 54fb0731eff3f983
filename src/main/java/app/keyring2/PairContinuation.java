/*
 * Frame for RecipientGroupRepository.addFingerprints that keeps its two string arguments and the
 * repository across a suspension. invokeSuspend saves the result, sets the sign bit of state and
 * calls addFingerprints again with null arguments and this frame.
 */
package app.keyring2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PairContinuation extends ContinuationImpl {
    public String firstArg;
    public Object result;
    public final RecipientGroupRepository owner;
    public int state;
    public String secondArg;
    public RecipientGroupRepository repository;

    public PairContinuation(RecipientGroupRepository recipientGroupRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = recipientGroupRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.addFingerprints(null, null, this);
    }
}
