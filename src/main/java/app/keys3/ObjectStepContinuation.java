/*
 * Resume hook for KeyRepository.loadEntry: it keeps the repository, stores the resume value and
 * calls loadEntry again with itself.
 */
package app.keys3;

import mb.c_2;

public final class ObjectStepContinuation extends c_2 {
    public Object result;
    public KeyRepository cachedRepo;
    public int labelBits;
    public final KeyRepository repo;

    public ObjectStepContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.loadEntry(null, this);
    }
}
