/*
 * Frame for RecipientGroupRepository.createGroup that keeps the name, a KeyringUtils holder and
 * three pending values across a suspension. invokeSuspend saves the result, sets the sign bit of
 * state and re-enters createGroup with null arguments and this frame.
 */
package app.keyring2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TripleContinuation extends ContinuationImpl {
    public String name;
    public Object result;
    public KeyringUtils holder;
    public Object first;
    public Object second;
    public final RecipientGroupRepository owner;
    public Object third;
    public int state;

    public TripleContinuation(RecipientGroupRepository recipientGroupRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = recipientGroupRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.createGroup(null, null, this);
    }
}
