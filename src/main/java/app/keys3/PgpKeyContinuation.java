/*
 * Continuation for the static KeyRepository.createClassicKey, which takes the repository first and
 * four other arguments, passed as null here. A key entity is kept between steps.
 */
package app.keys3;

import com.zaldavia.android.data.PGPKeyEntity;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import org.bouncycastle.openpgp.PGPException;

import app.util.OfflinePrimaryException;

import mb.c_2;

public final class PgpKeyContinuation extends c_2 {
    public PGPKeyEntity keyEntity;
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public PgpKeyContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws OfflinePrimaryException, IOException, NoSuchAlgorithmException, PGPException {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return KeyRepository.createClassicKey(this.repo, null, null, null, null, this);
    }
}
