/*
 * Holds KeyRepository.signBatch's resume point, along with the ImportOptions and the PGPKeyEntity
 * it keeps across suspensions.
 */
package app.keyring3;

import com.zaldavia.android.data.PGPKeyEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.signBatch
public final class SignBatchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public ImportOptions savedParams;
    public PGPKeyEntity savedKey;
    public final KeyRepository owner;

    public SignBatchContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws KeyImportException {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        return this.owner.signBatch(null, null, null, this);
    }
}
