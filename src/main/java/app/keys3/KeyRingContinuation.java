/*
 * Resume hook for KeyRepository.importKeyRing: it keeps the ImportOptions between steps and calls
 * importKeyRing again with four null arguments and itself.
 */
package app.keys3;

import java.io.IOException;

import mb.c_2;

public final class KeyRingContinuation extends c_2 {
    public ImportOptions request;
    /**
     * Receives the value the suspended step resumes with.
     */
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public KeyRingContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.importKeyRing(null, null, null, null, this);
    }
}
