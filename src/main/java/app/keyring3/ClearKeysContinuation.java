/*
 * Minimal resume state for KeyRepository.clearKeys: the resumed value, the resume point and the
 * owning repository, with no saved locals.
 */
package app.keyring3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.clearKeys
public final class ClearKeysContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final KeyRepository owner;

    public ClearKeysContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption, and the low bits keep the resume point.
        this.label = this.label | Integer.MIN_VALUE;
        return this.owner.clearKeys(null, this);
    }
}
