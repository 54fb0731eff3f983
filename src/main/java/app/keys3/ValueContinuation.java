/*
 * Continuation for KeyRepository.loadValue with no saved locals; it stores the resume value and
 * calls loadValue again with itself.
 */
package app.keys3;

import mb.c_2;

public final class ValueContinuation extends c_2 {
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public ValueContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.loadValue(null, this);
    }
}
