/*
 * Keeps the resume point and locals of the static KeyRepository.signWithCompositeKey between
 * suspensions: the CompositeSignSuite, a repository reference, a name, an alias and a boxed
 * timestamp.
 */
package app.keyring3;

import com.zaldavia.android.crypto.pqc.CompositeSignSuite;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.signWithCompositeKey
public final class SignWithCompositeKeyContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final KeyRepository owner;
    public CompositeSignSuite savedSuite;
    public KeyRepository savedManager;
    public String savedName;
    public Long savedTimestamp;
    public String savedAlias;

    public SignWithCompositeKeyContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing with Integer.MIN_VALUE only sets the sign bit: a label of 1 becomes 0x80000001,
        // which keeps resume point 1 in the low bits.
        this.label = this.label | Integer.MIN_VALUE;
        return KeyRepository.signWithCompositeKey(this.owner, null, null, null, null, this);
    }
}
