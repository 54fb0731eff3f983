/*
 * Keeps the locals of KeyringDeduplicator.dedupeKeys, among them the prefs, the item list, the
 * current key and two iterators, across suspensions. invokeSuspend records the value it resumed
 * with, marks flags, and re-enters dedupeKeys with a null argument and this object, so the loop
 * resumes from the saved iterators.
 */
package app.keyring;

import android.content.SharedPreferences;

import com.zaldavia.android.data.PGPKeyEntity;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Resume state for {@link KeyringDeduplicator#dedupeKeys}. */
public final class KeyMigrationContinuation extends ContinuationImpl {
    public SharedPreferences prefs;
    public KeyringDeduplicator dao;
    public Object result;
    public int state;
    public int flags;
    public List items;
    public PGPKeyEntity key;
    public Iterator keyIterator;
    public Iterator iterator;
    public final KeyringDeduplicator owner;

    public KeyMigrationContinuation(KeyringDeduplicator outer, ContinuationImpl cont) {
        super(cont);
        this.owner = outer;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the sign bit, leaving the lower bits intact; 2
        // becomes 0x80000002, by which the callee can tell a resumed call from a fresh one.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.dedupeKeys(null, this);
    }
}
