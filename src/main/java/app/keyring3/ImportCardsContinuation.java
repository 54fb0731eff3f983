/*
 * Holds KeyRepository.importCards' resume point, a repository reference and the strings it keeps
 * across suspensions: name, alias and passphrase.
 */
package app.keyring3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.importCards
public final class ImportCardsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public KeyRepository savedManager;
    public String savedName;
    public String savedAlias;
    public String savedPassphrase;
    public final KeyRepository owner;

    public ImportCardsContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        // Only this object carries real data into the call, since the four leading arguments are
        // null.
        return this.owner.importCards(null, null, null, null, this);
    }
}
