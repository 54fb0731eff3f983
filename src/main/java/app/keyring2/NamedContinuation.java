/*
 * Frame for RecipientGroupRepository.renameGroup that holds the name, key and repository across a
 * suspension. Resuming saves the result, sets the sign bit of state and re-enters renameGroup with
 * null arguments. A GroupOperationException from renameGroup passes straight out of invokeSuspend.
 */
package app.keyring2;

import coroutines.Continuation;

public final class NamedContinuation extends Continuation {
    public Object result;
    public String name;
    public final RecipientGroupRepository owner;
    public int state;
    public RecipientGroupRepository repository;
    public String key;

    public NamedContinuation(RecipientGroupRepository recipientGroupRepository, Continuation continuation) {
        super(continuation);
        this.owner = recipientGroupRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws GroupOperationException {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.renameGroup(null, null, this);
    }
}
