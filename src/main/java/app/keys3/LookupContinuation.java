/*
 * Continuation for KeyRepository.lookupCardKey, keeping a CardInfo, two objects, a name and a
 * label between steps. invokeSuspend stores the resume value and re-enters lookupCardKey with
 * itself.
 */
package app.keys3;

import openpgp.card.CardInfo;

import mb.c_2;

public final class LookupContinuation extends c_2 {
    public CardInfo parameters;
    public Object left;
    public Object result;
    public Object right;
    public Object cachedValue;
    public String name;
    public String label;
    public int labelBits;
    public final KeyRepository repo;

    public LookupContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws KeyOperationException {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.lookupCardKey(null, this);
    }
}
