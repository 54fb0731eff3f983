/*
 * Resume state for KeyRepository.fetchKeys: the resumed value, the resume point, a saved
 * repository reference and a name.
 */
package app.keyring3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.fetchKeys
public final class FetchKeysContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public KeyRepository savedManager;
    public String savedName;
    public final KeyRepository owner;

    public FetchKeysContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        // Three null arguments, then this object, so the call re-enters fetchKeys with no fresh
        // inputs.
        return this.owner.fetchKeys(null, null, null, this);
    }
}
