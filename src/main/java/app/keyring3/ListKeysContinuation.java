/*
 * Carries KeyRepository.listKeys' resume point, a saved repository reference and a name across
 * suspensions.
 */
package app.keyring3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.listKeys
public final class ListKeysContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public KeyRepository savedManager;
    public String savedName;
    public final KeyRepository owner;

    public ListKeysContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        // The single real input is this object; the other argument is null, so no fresh input is
        // passed to listKeys.
        return this.owner.listKeys(null, this);
    }
}
