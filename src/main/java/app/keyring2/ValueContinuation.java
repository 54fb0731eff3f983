/*
 * Frame for RecipientGroupRepository.loadGroups that keeps a value and a KeyringUtils holder
 * across a suspension. invokeSuspend saves the result, sets the sign bit of state and re-enters
 * loadGroups with this frame as its only argument.
 */
package app.keyring2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValueContinuation extends ContinuationImpl {
    public Object value;
    public Object result;
    public KeyringUtils holder;
    public final RecipientGroupRepository owner;
    public int state;

    public ValueContinuation(RecipientGroupRepository recipientGroupRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = recipientGroupRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.loadGroups(this);
    }
}
