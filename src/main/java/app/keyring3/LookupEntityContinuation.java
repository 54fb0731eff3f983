/*
 * Resume state for the static KeyRepository.lookupEntity, saving a PGPKeyEntity. invokeSuspend
 * re-enters that method and passes on any exception it throws without declaring a throws clause.
 */
package app.keyring3;

import app.camera.CameraException;

import com.zaldavia.android.data.PGPKeyEntity;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import org.bouncycastle.openpgp.PGPException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.lookupEntity
public final class LookupEntityContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public PGPKeyEntity savedKey;
    public final KeyRepository owner;

    public LookupEntityContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        try {
            return KeyRepository.lookupEntity(this.owner, null, null, null, null, this);
        } catch (Exception e) {
            // rethrow always throws, so this outer throw never runs; it exists only so the method
            // needs no return statement after the catch.
            throw LookupEntityContinuation.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable t) throws E {
        throw (E) t;
    }
}
