/*
 * Continuation for KeyRepository.processData. Its fields keep byte data, a signature and several
 * objects between suspensions, and invokeSuspend re-enters processData with itself after storing
 * the resume value.
 */
package app.keys3;

import java.io.IOException;

import mb.c_2;

public final class ByteDataContinuation extends c_2 {
    public byte[] data;
    public Object first;
    public Object result;
    public String name;
    public Object second;
    public byte[] signature;
    public Object third;
    public Object cachedValue;
    public int labelBits;
    public boolean enabled;
    public final KeyRepository repo;

    public ByteDataContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    /**
     * An IOException or KeyOperationException thrown by processData passes straight out of this
     * resume to the caller.
     */
    @Override
    public final Object invokeSuspend(Object obj) throws IOException, KeyOperationException {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.processData(null, null, this);
    }
}
