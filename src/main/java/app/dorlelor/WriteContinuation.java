/*
 * Stores the value it is resumed with, sets the sign bit of flags and calls PreferenceMapper.emit
 * again with null and itself.
 */
package app.dorlelor;

import app.datastore.PreferenceMapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation for {@link PreferenceMapper#emit}. */
public final class WriteContinuation extends ContinuationImpl {

    public final PreferenceMapper owner;

    public Object result;

    public int flags;

    public WriteContinuation(PreferenceMapper owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE touches only the sign bit; the other bits of flags stay as
        // they were.
        this.flags |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
