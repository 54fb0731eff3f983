/*
 * Carries the state of KeyringDeduplicator.revalidateCertBindings, its prefs, key iterator and
 * index, between suspensions. invokeSuspend stores the resumed value in result, sets the top bit
 * of flags and calls revalidateCertBindings again with a null argument and itself, so the work
 * goes on from the saved iterator.
 */
package app.keyring;

import android.content.SharedPreferences;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Resume state for {@link KeyringDeduplicator#revalidateCertBindings}. */
public final class PrefsMigrationContinuation extends ContinuationImpl {
    public SharedPreferences prefs;
    public KeyringDeduplicator dao;
    public Object result;
    public int flags;
    public Iterator keyIterator;
    public int index;
    public final KeyringDeduplicator owner;

    public PrefsMigrationContinuation(KeyringDeduplicator outer, ContinuationImpl cont) {
        super(cont);
        this.owner = outer;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.revalidateCertBindings(null, this);
    }
}
