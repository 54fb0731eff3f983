/*
 * Holds the suspended state of a KeyringDeduplicator.getByEmail call. invokeSuspend stores the
 * resumed value, flags the label and re-enters getByEmail with null arguments, passing itself as
 * the continuation.
 */
package app.dorlelor;

public final class KeyCallContinuation extends mb.c_2 {
    public final KeyringDeduplicator dao;
    public int labelBits;
    public Object result;

    public KeyCallContinuation(KeyringDeduplicator keyringDeduplicator, mb.c_2 continuation) {
        super(continuation);
        this.dao = keyringDeduplicator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks the call as resumed from this continuation
        this.labelBits |= Integer.MIN_VALUE;
        return this.dao.getByEmail(null, null, null, null, this);
    }
}
