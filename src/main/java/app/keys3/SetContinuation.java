package app.keys3;

import java.util.Set;

import mb.c_2;

/**
 * Resumption state for findKeyByFingerprints, keeping the key set across suspension.
 */
public final class SetContinuation extends c_2 {
    public Set keys;
    public Object result;
    public KeyRepository cachedRepo;
    public int labelBits;
    public final KeyRepository repo;

    public SetContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        // The fingerprint argument is null; only keys and result carry data back in.
        return this.repo.findKeyByFingerprints(null, this);
    }
}
