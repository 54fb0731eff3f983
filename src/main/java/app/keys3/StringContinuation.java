/*
 * Continuation for the static KeyRepository.revokeSubkey, which takes the repository first.
 * Labels, strings, a flag and a RevocationReason are held here between steps, and invokeSuspend
 * re-enters the method with itself.
 */
package app.keys3;

import app.keyring3.KeyRepository;

import app.dorlelor.RevocationReason;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StringContinuation extends ContinuationImpl {
    public KeyRepository cachedRepo;
    public String label;
    public String name;
    public boolean flag;
    public String text;
    public String value;
    public RevocationReason descriptor;
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public StringContinuation(KeyRepository keyRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        // Besides the repository and this object, the string slots are null and the boolean slot
        // is false.
        return KeyRepository.revokeSubkey(this.repo, null, null, null, null, null, false, this);
    }
}
