/*
 * Holds the suspended state of updateKeyPolicy on the imported app.keyring3 KeyRepository, keeping
 * the repository and a TrustLevel in L$0 and L$1, and re-enters that method with two nulls and
 * itself.
 */
package app.keys3;

import app.keyring3.KeyRepository;

import app.keyring.TrustLevel;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveRecipientContinuation extends ContinuationImpl {
    public KeyRepository L$0;
    public TrustLevel L$1;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public ResolveRecipientContinuation(KeyRepository keyRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateKeyPolicy(null, null, this);
    }
}
