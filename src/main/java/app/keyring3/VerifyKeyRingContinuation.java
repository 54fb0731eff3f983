/*
 * Holds KeyRepository.verifyKeyRing's resume point, a saved TrustLevel and a repository reference
 * across suspensions.
 */
package app.keyring3;

import app.keyring.TrustLevel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.verifyKeyRing
public final class VerifyKeyRingContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public TrustLevel savedSession;
    public KeyRepository savedManager;
    public final KeyRepository owner;

    public VerifyKeyRingContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        // Both leading arguments are null, so only this continuation, with its result and label,
        // goes into the resumed call.
        return this.owner.verifyKeyRing(null, null, this);
    }
}
