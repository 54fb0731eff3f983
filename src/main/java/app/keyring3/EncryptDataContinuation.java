/*
 * Saves KeyRepository.encryptData's resume point while it waits, along with a flag, the
 * ImportOptions in use and two untyped locals; invokeSuspend resumes it.
 */
package app.keyring3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.encryptData
public final class EncryptDataContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public boolean savedFlag;
    public Object savedFirst;
    public Object savedSecond;
    public ImportOptions savedParams;
    public final KeyRepository owner;

    public EncryptDataContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE only adds the sign bit, so a label of 2 becomes 0x80000002 and
        // the resume point 2 survives.
        this.label = this.label | Integer.MIN_VALUE;
        return this.owner.encryptData(null, false, null, this);
    }
}
