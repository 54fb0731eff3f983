/*
 * Resume state for KeyRepository.importWithPassphrase: the resumed value, the resume point, a
 * repository reference and a name.
 */
package app.keyring3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.importWithPassphrase
public final class ImportWithPassphraseContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public KeyRepository savedManager;
    public String savedName;
    public final KeyRepository owner;

    public ImportWithPassphraseContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        // Here the continuation sits second, between two null arguments, rather than last as in
        // most calls of this kind.
        return this.owner.importWithPassphrase(null, this, null);
    }
}
