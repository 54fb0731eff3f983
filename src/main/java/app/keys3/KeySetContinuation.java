/*
 * Continuation for KeyRepository.removeSubkeysFromRing, keeping a key entity and a Set between
 * suspensions. On resume it saves the value and re-enters the method with itself.
 */
package app.keys3;

import com.zaldavia.android.data.PGPKeyEntity;

import java.util.Set;

import mb.c_2;

public final class KeySetContinuation extends c_2 {
    public PGPKeyEntity keyEntity;
    public Set keySet;
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public KeySetContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws KeyOperationException {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.removeSubkeysFromRing(null, null, null, this);
    }
}
