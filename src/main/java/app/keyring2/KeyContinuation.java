/*
 * Coroutine frame for RecipientGroupRepository.deleteGroup that keeps the key and repository
 * across a suspension. invokeSuspend saves the resumed result, sets the sign bit of state and
 * re-enters deleteGroup with a null key and this frame.
 */
package app.keyring2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyContinuation extends ContinuationImpl {
    public String key;
    public Object result;
    public final RecipientGroupRepository owner;
    public int state;
    public RecipientGroupRepository repository;

    public KeyContinuation(RecipientGroupRepository recipientGroupRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = recipientGroupRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.deleteGroup(null, this);
    }
}
