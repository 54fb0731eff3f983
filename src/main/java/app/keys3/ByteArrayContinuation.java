/*
 * Carries the state of a suspended KeyRepository.processBytes call. On resume it records the
 * delivered value in result and calls processBytes again with itself, so the byte arrays and
 * objects held in its fields are still there for the next step.
 */
package app.keys3;

import java.io.IOException;

import mb.c_2;

public final class ByteArrayContinuation extends c_2 {
    public byte[] data;
    public Object keyRef;
    public String name;
    public Object result;
    public Object salt;
    public Object cachedKey;
    public Object nonce;
    public int labelBits;
    public boolean flag;
    public byte[] digest;
    public final KeyRepository repo;

    public ByteArrayContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException, KeyOperationException {
        this.result = obj;
        // Only the sign bit is added, so step 2 reads back as 0x80000002.
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.processBytes(null, null, null, this);
    }
}
