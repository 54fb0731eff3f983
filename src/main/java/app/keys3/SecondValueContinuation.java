package app.keys3;

import mb.c_2;

/**
 * Resumption state for getFallbackFingerprints; like ValueContinuation it carries only result and
 * label bits.
 */
public final class SecondValueContinuation extends c_2 {
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public SecondValueContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.getFallbackFingerprints(null, this);
    }
}
