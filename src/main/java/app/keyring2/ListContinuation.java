/*
 * Coroutine frame for RecipientGroupRepository.syncGroups that holds the item list, the collected
 * ArrayList and the in-progress values across a suspension. invokeSuspend saves the resumed
 * result, sets the sign bit of state and re-enters syncGroups with null arguments and this frame.
 */
package app.keyring2;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListContinuation extends ContinuationImpl {
    public Object firstValue;
    public Object secondValue;
    public Object current;
    public Object result;
    public ArrayList collected;
    public Object thirdValue;
    public RecipientGroupRepository repository;
    public final RecipientGroupRepository owner;
    public List items;
    public int state;

    public ListContinuation(RecipientGroupRepository recipientGroupRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = recipientGroupRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.syncGroups(null, null, this);
    }
}
