/*
 * Carries a PGPKeyEntity and the repository across suspensions of KeyRepository.purgeKeyEntity,
 * and re-enters that method with itself when resumed.
 */
package app.keys3;

import app.keyring3.KeyRepository;

import com.zaldavia.android.data.PGPKeyEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyEntityContinuation extends ContinuationImpl {
    public PGPKeyEntity keyEntity;
    public Object result;
    public KeyRepository cachedRepo;
    public int labelBits;
    public final KeyRepository repo;

    public KeyEntityContinuation(KeyRepository keyRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Step 1 becomes 0x80000001; only the top bit is added.
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.purgeKeyEntity(null, this);
    }
}
