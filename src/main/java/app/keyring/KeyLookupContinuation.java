/*
 * Holds the state of KeyringDeduplicator.mergeKeyMaterial across a suspension and re-enters it on
 * resume. invokeSuspend stores the resumed value, sets the top bit of flags, and calls
 * mergeKeyMaterial with null arguments plus itself, so the resumed call gets its inputs from this
 * object's fields.
 */
package app.keyring;

import com.zaldavia.android.data.PGPKeyEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Resume state for {@link KeyringDeduplicator#mergeKeyMaterial}. */
public final class KeyLookupContinuation extends ContinuationImpl {
    public byte[] bytes;
    public KeyringDeduplicator dao;
    public PGPKeyEntity key;
    public Object result;
    public int flags;
    public int index;
    public final KeyringDeduplicator owner;

    public KeyLookupContinuation(KeyringDeduplicator outer, ContinuationImpl cont) {
        super(cont);
        this.owner = outer;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.mergeKeyMaterial(null, null, null, null, this);
    }
}
