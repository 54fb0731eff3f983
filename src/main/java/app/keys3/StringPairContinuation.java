package app.keys3;

import java.util.Iterator;

import openpgp.card.CardInfo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption state for syncCardBackedKeys, holding the card info, iterator and several strings
 * while the loop is suspended.
 */
public final class StringPairContinuation extends ContinuationImpl {
    public KeyRepository cachedRepo;
    public CardInfo parameters;
    public String alias;
    public String label;
    public Iterator iterator;
    public String tag;
    public String subject;
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public StringPairContinuation(KeyRepository keyRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        KeyRepository keyRepository = this.repo;
        // Called through the static form, with the repository first and both data arguments null.
        return KeyRepository.syncCardBackedKeys(keyRepository, null, null, this);
    }
}
