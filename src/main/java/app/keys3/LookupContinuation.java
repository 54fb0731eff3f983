package app.keys3;

import openpgp.card.CardInfo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption state for lookupCardKey, holding the card info and several intermediate values.
 */
public final class LookupContinuation extends ContinuationImpl {
    public CardInfo parameters;
    public Object left;
    public Object result;
    public Object right;
    public Object cachedValue;
    public String name;
    public String label;
    public int labelBits;
    public final KeyRepository repo;

    public LookupContinuation(KeyRepository keyRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws KeyOperationException {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        // This may throw KeyOperationException; the lookup argument is null.
        return this.repo.lookupCardKey(null, this);
    }
}
