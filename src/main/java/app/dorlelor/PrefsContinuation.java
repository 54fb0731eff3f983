/*
 * Stores the resume value, sets the sign bit of flags and re-enters
 * KeyringDeduplicator.revalidateCertBindings with null and itself.
 */
package app.dorlelor;

import android.content.SharedPreferences;

import java.io.IOException;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for {@link KeyringDeduplicator#revalidateCertBindings}.
 */
public final class PrefsContinuation extends ContinuationImpl {

    public final KeyringDeduplicator owner;

    /**
     * iterator, preferences, deduplicator and count are public, start empty and are written
     * nowhere in this class.
     */
    public Iterator iterator;

    public SharedPreferences preferences;

    public KeyringDeduplicator deduplicator;

    public int count;

    public Object result;

    public int flags;

    public PrefsContinuation(KeyringDeduplicator deduplicator, ContinuationImpl completion) {
        super(completion);
        owner = deduplicator;
    }

    @Override
    public final Object invokeSuspend(Object result) throws IOException {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return owner.revalidateCertBindings(null, this);
    }
}
