/*
 * Keeps the resume value, sets the sign bit of flags and calls KeyLookup.checkKey again with two
 * nulls and itself.
 */
package app.dorlelor;

import java.io.Serializable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for {@link KeyLookup#checkKey}.
 */
public final class ValueContinuation extends ContinuationImpl {

    public final KeyLookup owner;

    /**
     * keys, other, detail and flag are public, start as null or false and are written nowhere in
     * this class.
     */
    public Object keys;

    public Object other;

    public Serializable detail;

    public boolean flag;

    public Object result;

    public int flags;

    public ValueContinuation(KeyLookup owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return owner.checkKey(null, null, this);
    }
}
