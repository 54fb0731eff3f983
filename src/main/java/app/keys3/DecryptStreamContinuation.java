/*
 * Holds the suspended state of revokeKeyAt on the imported app.keyring3 KeyRepository, which takes
 * precedence over any same-package type of that name.
 */
package app.keys3;

import app.keyring3.KeyRepository;

import app.dorlelor.RevocationReason;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DecryptStreamContinuation extends ContinuationImpl {
    public Object L$0;
    public RevocationReason L$1;
    public long L$3;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public DecryptStreamContinuation(KeyRepository keyRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters with null objects and 0L as the long argument; the only long this object
        // carries is L$3, which this class never sets.
        return this.this$0.revokeKeyAt(null, 0L, null, this);
    }
}
