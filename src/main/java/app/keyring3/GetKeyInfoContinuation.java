/*
 * Records KeyRepository.getKeyInfo's resume point, the PGPKeyEntity in hand and a Set while the
 * method is suspended; invokeSuspend resumes it.
 */
package app.keyring3;

import com.zaldavia.android.data.PGPKeyEntity;

import java.util.Set;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.getKeyInfo
public final class GetKeyInfoContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public PGPKeyEntity savedKey;
    public Set savedSet;
    public final KeyRepository owner;

    public GetKeyInfoContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws KeyImportException {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        return this.owner.getKeyInfo(null, null, null, this);
    }
}
