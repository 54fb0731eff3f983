/*
 * Continuation for the static KeyRepository.syncCardBackedKeys, which takes the repository first.
 * A CardInfo, an Iterator and several strings are held here between suspensions; on resume the
 * value is stored and the method is called again with itself.
 */
package app.keys3;

import java.util.Iterator;

import openpgp.card.CardInfo;

import mb.c_2;

public final class StringPairContinuation extends c_2 {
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

    public StringPairContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the step in the low bits, so step 3 becomes 0x80000003.
        this.labelBits |= Integer.MIN_VALUE;
        KeyRepository keyRepository = this.repo;
        return KeyRepository.syncCardBackedKeys(keyRepository, null, null, this);
    }
}
