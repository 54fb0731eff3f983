package app.keys3;

import com.zaldavia.android.data.FallbackKeyDao;

import java.util.ArrayList;

import mb.c_2;

/**
 * Resumption state for saveFallbackKeys, holding the name, collected entries and the DAO across
 * suspension.
 */
public final class FallbackKeysContinuation extends c_2 {
    public String name;
    public ArrayList entries;
    public FallbackKeyDao dao;
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public FallbackKeysContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.saveFallbackKeys(null, null, this);
    }
}
