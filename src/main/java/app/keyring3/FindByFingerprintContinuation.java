/*
 * Keeps the resume point of the static KeyRepository.findByFingerprint, a saved repository
 * reference and a name while it is suspended.
 */
package app.keyring3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.findByFingerprint
public final class FindByFingerprintContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public KeyRepository savedManager;
    public String savedName;
    public final KeyRepository owner;

    public FindByFingerprintContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        // owner fills the explicit repository parameter of the static method, and the two inputs
        // after it are null.
        return KeyRepository.findByFingerprint(this.owner, null, null, this);
    }
}
