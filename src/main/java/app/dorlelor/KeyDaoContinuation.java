/*
 * Holds the suspended state of a KeyringDeduplicator.getByFingerprint call, keeping a fingerprint
 * string and a first argument across the suspension. invokeSuspend stores the resumed value, flags
 * the label and re-enters getByFingerprint with a null argument and itself.
 */
package app.dorlelor;

public final class KeyDaoContinuation extends mb.c_2 {
    public String FingerPrint;
    public final KeyringDeduplicator dao;
    public Object firstArg;
    public int labelBits;
    public Object result;

    public KeyDaoContinuation(KeyringDeduplicator keyringDeduplicator, mb.c_2 continuation) {
        super(continuation);
        this.dao = keyringDeduplicator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks the call as resumed from this continuation
        this.labelBits |= Integer.MIN_VALUE;
        return this.dao.getByFingerprint(null, this);
    }
}
