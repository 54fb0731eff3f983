/*
 * On resume, stores the incoming value, sets the sign bit of flags and calls
 * KeyringDeduplicator.removeDuplicateKeys again with null and itself.
 */
package app.dorlelor;

import android.content.SharedPreferences;

import com.zaldavia.android.data.PGPKeyEntity;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for {@link KeyringDeduplicator#removeDuplicateKeys}.
 */
public final class KeyListContinuation extends ContinuationImpl {

    public final KeyringDeduplicator owner;

    /**
     * The public fields from deduplicator through count start as null or 0 and are written nowhere
     * in this class.
     */
    public KeyringDeduplicator deduplicator;

    public SharedPreferences preferences;

    public Iterator iterator;

    public List keys;

    public Iterator innerIterator;

    public PGPKeyEntity keyEntity;

    public int count;

    public Object result;

    public int flags;

    /**
     * The deduplicator argument goes to owner, not to the deduplicator field.
     */
    public KeyListContinuation(KeyringDeduplicator deduplicator, ContinuationImpl completion) {
        super(completion);
        owner = deduplicator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return owner.removeDuplicateKeys(null, this);
    }
}
