/*
 * Keeps KeyRepository.loadCacheEntries' resume point, a repository reference and a primitive long
 * timestamp while it waits.
 */
package app.keyring3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.loadCacheEntries
public final class LoadCacheEntriesContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public KeyRepository savedManager;
    public long savedTimestamp;
    public final KeyRepository owner;

    /**
     * Takes any Continuation, whereas the other state classes in this package take a
     * ContinuationImpl.
     */
    public LoadCacheEntriesContinuation(KeyRepository owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        return this.owner.loadCacheEntries(this);
    }
}
