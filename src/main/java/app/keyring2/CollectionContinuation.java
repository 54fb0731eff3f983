/*
 * Coroutine frame for RecipientGroupRepository.setMembers that keeps the key, repository and
 * collection across a suspension. On resume, invokeSuspend stores the incoming value in value,
 * sets the sign bit of state and calls setMembers again with null arguments and this frame.
 */
package app.keyring2;

import java.util.Collection;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectionContinuation extends ContinuationImpl {
    public Object value;
    public Collection values;
    public Object result;
    public int state;
    public String key;
    public RecipientGroupRepository repository;
    public final RecipientGroupRepository owner;

    public CollectionContinuation(RecipientGroupRepository recipientGroupRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = recipientGroupRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.setMembers(null, null, this);
    }
}
