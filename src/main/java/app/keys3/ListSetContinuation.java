package app.keys3;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption state for collectInsertedFingerprints, holding the list, its iterator and a hash set
 * while iteration is suspended.
 */
public final class ListSetContinuation extends ContinuationImpl {
    public ArrayList list;
    public Iterator iterator;
    public HashSet set;
    public Object result;
    public KeyRepository cachedRepo;
    public int labelBits;
    public final KeyRepository repo;

    public ListSetContinuation(KeyRepository keyRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.collectInsertedFingerprints(null, this);
    }
}
