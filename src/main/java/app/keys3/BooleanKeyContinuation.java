/*
 * Resumption point for KeyRepository.exportKey: when the suspended call continues, invokeSuspend
 * saves the incoming value and calls exportKey again with this object as its continuation.
 */
package app.keys3;

import com.zaldavia.android.data.PGPKeyEntity;

import mb.c_2;

public final class BooleanKeyContinuation extends c_2 {
    public PGPKeyEntity keyEntity;
    public Object result;
    public Object cachedKey;
    public boolean armored;
    public int labelBits;
    public final KeyRepository repo;

    public BooleanKeyContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit keeps the step number in the low bits, so step 1 becomes
        // 0x80000001.
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.exportKey(null, false, null, this);
    }
}
