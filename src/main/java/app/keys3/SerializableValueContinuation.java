/*
 * Continuation for the static KeyRepository.updateExpiration, which takes the repository first.
 * Alias, label, a Serializable payload and a CardScreenKt reference are kept between steps, and
 * invokeSuspend re-enters the method with itself.
 */
package app.keys3;

import java.io.Serializable;

import app.cardui.CardScreenKt;

import mb.c_2;

public final class SerializableValueContinuation extends c_2 {
    public KeyRepository cachedRepo;
    public String alias;
    public String label;
    public Object result;
    public Serializable payload;
    public CardScreenKt sink;
    public int labelBits;
    public final KeyRepository repo;

    public SerializableValueContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is added to the step, so step 1 becomes 0x80000001.
        this.labelBits |= Integer.MIN_VALUE;
        return KeyRepository.updateExpiration(this.repo, null, null, null, null, this);
    }
}
