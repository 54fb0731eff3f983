/*
 * Holds the saved key, value and step label of a suspended findByFingerprint call. invokeSuspend
 * writes the resumed value into value rather than result, then calls findByFingerprint again with
 * this object.
 */
package app.keyring;

public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public String key;
    public Object value;
    public int label;
    public final KeyringDeduplicator owner;

    public LoadContinuation(KeyringDeduplicator owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // Sign bit marks this call as a resumption
        label |= 0x80000000;
        return owner.findByFingerprint(null, this);
    }
}
