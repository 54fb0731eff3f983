/*
 * Holds the resume point of the static KeyRepository.loadEntity, a repository reference and a name
 * while it is suspended.
 */
package app.keyring3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.loadEntity
public final class LoadEntityContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public KeyRepository savedManager;
    public String savedName;
    public final KeyRepository owner;

    public LoadEntityContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        // owner fills the repository parameter, the one input after it is null, and this object
        // follows as the continuation.
        return KeyRepository.loadEntity(this.owner, null, this);
    }
}
