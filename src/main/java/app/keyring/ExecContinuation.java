/*
 * Keeps the resume label and last result for KeyringDeduplicator.execCountStr. invokeSuspend
 * stores the resumed value and calls execCountStr again with this object.
 */
package app.keyring;

public final class ExecContinuation extends za.c_2 {
    public Object result;
    public int label;
    public final KeyringDeduplicator owner;

    public ExecContinuation(KeyringDeduplicator owner, za.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks this call as a resumption
        label |= 0x80000000;
        return owner.execCountStr(null, null, null, null, this);
    }
}
