/*
 * Carries KeyRepository.exportKeys across suspensions with its resume point, a Set, a KeyReader, a
 * ResolvedKey and four untyped locals; each resume goes through invokeSuspend back into that
 * method.
 */
package app.keyring3;

import java.util.Set;

import app.keyring.KeyReader;
import app.keyring.ResolvedKey;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.exportKeys
public final class ExportKeysContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Set savedSet;
    public KeyReader savedReader;
    public ResolvedKey savedWriter;
    public Object savedFirst;
    public Object savedSecond;
    public Object savedThird;
    public Object savedFourth;
    public final KeyRepository owner;

    public ExportKeysContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Adding the sign bit keeps the resume point in the low bits while marking this call as a
        // resumption rather than a first entry.
        this.label = this.label | Integer.MIN_VALUE;
        return this.owner.exportKeys(null, null, this);
    }
}
