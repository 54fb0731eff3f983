/*
 * Holds the suspended state of a KeyringDeduplicator.importKey call: the entity, a label word and
 * the value the call resumes with. On resume, invokeSuspend records that value, flags the label
 * and calls importKey again with null arguments and itself.
 */
package app.dorlelor;

import com.zaldavia.android.data.PGPKeyEntity;

import java.io.IOException;

public final class EntityContinuation extends mb.c_2 {
    public final KeyringDeduplicator dao;
    public PGPKeyEntity entity;
    public int labelBits;
    public Object result;

    public EntityContinuation(KeyringDeduplicator keyringDeduplicator, mb.c_2 continuation) {
        super(continuation);
        this.dao = keyringDeduplicator;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException {
        this.result = obj;
        // sign bit marks the call as resumed from this continuation
        this.labelBits |= Integer.MIN_VALUE;
        return this.dao.importKey(null, null, null, null, this);
    }
}
