/*
 * Carries KeyRepository.buildKeyPair's resume point and saved locals across suspensions, and
 * invokeSuspend records the resumed value and re-enters that method.
 */
package app.keyring3;

import kotlin.Pair;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.buildKeyPair
public final class BuildKeyPairContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public KeyMetadata savedEntity;
    public Pair savedPair;
    public String savedName;
    public final KeyRepository owner;

    public BuildKeyPairContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, while the low bits still hold the resume point.
        this.label = this.label | Integer.MIN_VALUE;
        return this.owner.buildKeyPair(null, this);
    }
}
