/*
 * Resume hook for KeyRepository.lookupByName: it keeps a name and the repository, stores the
 * resume value, and re-enters lookupByName with itself.
 */
package app.keys3;

import mb.c_2;

public final class NameContinuation extends c_2 {
    public String name;
    public Object result;
    public KeyRepository cachedRepo;
    public int labelBits;
    public final KeyRepository repo;

    public NameContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.lookupByName(null, this);
    }
}
