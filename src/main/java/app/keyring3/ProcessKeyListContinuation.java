/*
 * Saves KeyRepository.processKeyList's place while it works through a list: the ArrayList, the
 * Iterator in progress, a HashSet and a repository reference.
 */
package app.keyring3;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.processKeyList
public final class ProcessKeyListContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public ArrayList savedList;
    public Iterator savedIterator;
    public KeyRepository savedManager;
    public HashSet savedSet;
    public final KeyRepository owner;

    public ProcessKeyListContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        // No fresh list is passed; only this object goes in, with its saved list, iterator and
        // set.
        return this.owner.processKeyList(null, this);
    }
}
