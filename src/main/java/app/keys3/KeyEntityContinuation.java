package app.keys3;

import com.zaldavia.android.data.PGPKeyEntity;

import mb.c_2;

/**
 * Resumption state for purgeKeyEntity, keeping the entity being purged alongside the repository.
 */
public final class KeyEntityContinuation extends c_2 {
    public PGPKeyEntity keyEntity;
    public Object result;
    public KeyRepository cachedRepo;
    public int labelBits;
    public final KeyRepository repo;

    public KeyEntityContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        // The entity argument is null on re-entry; only this object's keyEntity field still holds
        // it.
        return this.repo.purgeKeyEntity(null, this);
    }
}
