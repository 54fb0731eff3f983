/*
 * Saves KeyRepository.updateTrust's resume point, a repository reference and a name while it is
 * suspended.
 */
package app.keyring3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.updateTrust
public final class UpdateTrustContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public KeyRepository savedManager;
    public String savedName;
    public final KeyRepository owner;

    public UpdateTrustContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        // Two null arguments and this object, so the call re-enters updateTrust carrying no fresh
        // inputs.
        return this.owner.updateTrust(null, null, this);
    }
}
