/*
 * Continuation for KeyRepository.checkKeyImport, holding a key entity and ImportOptions between
 * steps. invokeSuspend stores the resume value and calls checkKeyImport again with itself.
 */
package app.keys3;

import com.zaldavia.android.data.PGPKeyEntity;

import java.io.IOException;

import mb.c_2;

public final class KeyStreamContinuation extends c_2 {
    public PGPKeyEntity keyEntity;
    public ImportOptions request;
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public KeyStreamContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException, KeyOperationException {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.checkKeyImport(null, null, null, this);
    }
}
