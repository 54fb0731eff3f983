/*
 * Holds the suspended state of the static KeyRepository.deleteEntity, which takes its repository
 * as an explicit first argument; owner supplies it on each resumption.
 */
package app.keyring3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.deleteEntity
public final class DeleteEntityContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public boolean savedFlag;
    public Object savedFirst;
    public KeyRepository savedManager;
    public String savedName;
    public final KeyRepository owner;

    public DeleteEntityContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        // The flag argument is false and the rest are null, so only owner and this object carry
        // real values into the call.
        return KeyRepository.deleteEntity(this.owner, null, null, false, this);
    }
}
