/*
 * Continuation for KeyRepository.findKeyByFingerprints, keeping a Set of keys and the repository
 * between suspensions. On resume it saves the value and calls the method again with itself.
 */
package app.keys3;

import app.keyring3.KeyRepository;

import java.util.Set;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetContinuation extends ContinuationImpl {
    public Set keys;
    public Object result;
    public KeyRepository cachedRepo;
    public int labelBits;
    public final KeyRepository repo;

    public SetContinuation(KeyRepository keyRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit changes; step 2 becomes 0x80000002.
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.findKeyByFingerprints(null, this);
    }
}
