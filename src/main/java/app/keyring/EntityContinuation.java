/*
 * Carries a suspended KeyringDeduplicator.updateKeyEntity call across a resume, keeping the
 * entity, the last result and the step label. invokeSuspend saves the resumed value and calls
 * updateKeyEntity again with this object.
 */
package app.keyring;

import com.zaldavia.android.data.PGPKeyEntity;

public final class EntityContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PGPKeyEntity entity;
    public Object result;
    public int label;
    public final KeyringDeduplicator owner;

    public EntityContinuation(KeyringDeduplicator owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks this call as a resumption
        label |= Integer.MIN_VALUE;
        return owner.updateKeyEntity(null, null, null, null, this);
    }
}
