/*
 * Resume hook for KeyRepository.fetchFromDao: it stores the value it resumes with and re-enters
 * fetchFromDao with itself, keeping name and cachedValue between steps.
 */
package app.keys3;

import mb.c_2;

public final class DaoContinuation extends c_2 {
    public Object result;
    public Object cachedValue;
    public String name;
    public int labelBits;
    public final KeyRepository repo;

    public DaoContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws KeyOperationException {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.fetchFromDao(null, null, this);
    }
}
