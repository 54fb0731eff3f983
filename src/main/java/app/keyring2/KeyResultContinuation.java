/*
 * Coroutine frame for RecipientGroupRepository.findGroup that keeps the key and state across a
 * suspension. invokeSuspend saves the resumed result, sets the sign bit of state and re-enters
 * findGroup with a null key and this frame.
 */
package app.keyring2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyResultContinuation extends ContinuationImpl {
    public Object result;
    public String key;
    public final RecipientGroupRepository owner;
    public int state;

    public KeyResultContinuation(RecipientGroupRepository recipientGroupRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = recipientGroupRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.findGroup(null, this);
    }
}
