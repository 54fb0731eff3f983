package app.keys3;

import java.io.Serializable;

import app.cardui.CardScreenKt;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption state for updateExpiration; payload, sink and the strings are kept between suspension
 * points.
 */
public final class SerializableValueContinuation extends ContinuationImpl {
    public KeyRepository cachedRepo;
    public String alias;
    public String label;
    public Object result;
    public Serializable payload;
    public CardScreenKt sink;
    public int labelBits;
    public final KeyRepository repo;

    public SerializableValueContinuation(KeyRepository keyRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        // Static form with the repository first and four null arguments.
        return KeyRepository.updateExpiration(this.repo, null, null, null, null, this);
    }
}
