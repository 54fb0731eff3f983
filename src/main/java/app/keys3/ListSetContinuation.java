/*
 * Continuation for KeyRepository.collectInsertedFingerprints, holding an ArrayList, an Iterator
 * and a HashSet between suspensions. On resume it saves the value and calls the method again with
 * itself.
 */
package app.keys3;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import mb.c_2;

public final class ListSetContinuation extends c_2 {
    public ArrayList list;
    public Iterator iterator;
    public HashSet set;
    public Object result;
    public KeyRepository cachedRepo;
    public int labelBits;
    public final KeyRepository repo;

    public ListSetContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit is set, so step 1 becomes 0x80000001.
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.collectInsertedFingerprints(null, this);
    }
}
