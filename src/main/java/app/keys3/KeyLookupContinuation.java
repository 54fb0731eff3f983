/*
 * Continuation for the static KeyRepository.createCompositeKey, which takes the repository first
 * and five further arguments, all passed as null here. The key entity and resume value are kept in
 * its fields.
 */
package app.keys3;

import com.zaldavia.android.data.PGPKeyEntity;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import org.bouncycastle.crypto.CryptoException;

import mb.c_2;

public final class KeyLookupContinuation extends c_2 {
    public PGPKeyEntity keyEntity;
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public KeyLookupContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException, NoSuchAlgorithmException, CryptoException {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return KeyRepository.createCompositeKey(this.repo, null, null, null, null, null, this);
    }
}
