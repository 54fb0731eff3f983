package app.keys3;

import mb.c_2;

/**
 * Resumption state for removeSubkey; enabled keeps the boolean argument, which re-entry passes as
 * false.
 */
public final class FlaggedContinuation extends c_2 {
    public KeyRepository cachedRepo;
    public Object value;
    public String text;
    public boolean enabled;
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public FlaggedContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        // Static form with the repository first; the two object arguments are null.
        return KeyRepository.removeSubkey(this.repo, null, null, false, this);
    }
}
