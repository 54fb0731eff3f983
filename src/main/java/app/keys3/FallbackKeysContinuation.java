/*
 * Continuation for KeyRepository.saveFallbackKeys. Its fields hold a name, a list of entries and a
 * FallbackKeyDao while the save is suspended, and invokeSuspend re-enters saveFallbackKeys with
 * itself after storing the resume value.
 */
package app.keys3;

import app.keyring3.KeyRepository;

import com.zaldavia.android.data.FallbackKeyDao;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FallbackKeysContinuation extends ContinuationImpl {
    public String name;
    public ArrayList entries;
    public FallbackKeyDao dao;
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public FallbackKeysContinuation(KeyRepository keyRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is added on top of the step, so step 1 becomes 0x80000001.
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.saveFallbackKeys(null, null, this);
    }
}
