/*
 * Keeps the state of the static KeyRepository.generateCompositeKey between suspensions: the resume
 * point, the CompositeSuite, a repository reference, a name, an alias and a boxed timestamp.
 */
package app.keyring3;

import com.zaldavia.android.crypto.pqc.CompositeSuite;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.generateCompositeKey
public final class GenerateCompositeKeyContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public CompositeSuite savedSuite;
    public KeyRepository savedManager;
    public String savedName;
    public Long savedTimestamp;
    public String savedAlias;
    public final KeyRepository owner;

    public GenerateCompositeKeyContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        // owner goes first as the repository parameter, then four nulls and this object, so the
        // resumed call gets no original inputs through its arguments.
        return KeyRepository.generateCompositeKey(this.owner, null, null, null, null, this);
    }
}
