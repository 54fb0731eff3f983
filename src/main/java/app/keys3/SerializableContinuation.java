/*
 * Continuation for KeyRepository.buildPayload. Its fields keep a key entity, byte data, flags, a
 * Serializable payload and several objects between suspensions; on resume it stores the value and
 * re-enters buildPayload with itself.
 */
package app.keys3;

import com.zaldavia.android.data.PGPKeyEntity;

import java.io.IOException;
import java.io.Serializable;

import mb.c_2;

public final class SerializableContinuation extends c_2 {
    public PGPKeyEntity keyEntity;
    public Object result;
    public byte[] data;
    public int labelBits;
    public int flags;
    public final KeyRepository repo;
    public Object first;
    public Object second;
    public Serializable payload;
    public Object third;
    public Object cachedKey;

    public SerializableContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.buildPayload(null, null, null, null, this);
    }
}
