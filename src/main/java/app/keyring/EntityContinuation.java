package app.keyring;

import com.zaldavia.android.data.PGPKeyEntity;

/**
 * Suspension state for KeyringDeduplicator.updateKeyEntity. On resumption the method gets nulls
 * for all four arguments, so whatever it still needs must be kept here.
 */
public final class EntityContinuation extends za.c_2 {
    public PGPKeyEntity entity;
    public Object result;
    public int label;
    public final KeyringDeduplicator owner;

    public EntityContinuation(KeyringDeduplicator owner, za.c_2 continuation) {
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
