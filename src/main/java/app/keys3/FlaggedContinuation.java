/*
 * Resume hook for KeyRepository.removeSubkey, a static method that takes the repository first. The
 * value, text and enabled fields keep the call's state between steps.
 */
package app.keys3;

import app.keyring3.KeyRepository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlaggedContinuation extends ContinuationImpl {
    public KeyRepository cachedRepo;
    public Object value;
    public String text;
    public boolean enabled;
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public FlaggedContinuation(KeyRepository keyRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        // Besides this object, the only non-null argument is the repository; the boolean slot is
        // given false.
        return KeyRepository.removeSubkey(this.repo, null, null, false, this);
    }
}
