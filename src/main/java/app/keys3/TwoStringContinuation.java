/*
 * Continuation for the static KeyRepository.removeUserId, which takes the repository first. It
 * keeps a value, an alias and a name between steps and re-enters the method with itself on resume.
 */
package app.keys3;

import app.keyring3.KeyRepository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TwoStringContinuation extends ContinuationImpl {
    public Object value;
    public String alias;
    public Object result;
    public String name;
    public int labelBits;
    public final KeyRepository repo;

    public TwoStringContinuation(KeyRepository keyRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit is added; step 2 becomes 0x80000002.
        this.labelBits |= Integer.MIN_VALUE;
        return KeyRepository.removeUserId(this.repo, null, null, this);
    }
}
