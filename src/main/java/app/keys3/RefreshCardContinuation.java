/*
 * Resumes softDeleteByFingerprint on the imported app.keyring3 KeyRepository, which takes
 * precedence over a same-package KeyRepository, passing a null argument and itself; the repository
 * is kept in L$0.
 */
package app.keys3;

import app.keyring3.KeyRepository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshCardContinuation extends ContinuationImpl {
    public KeyRepository L$0;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public RefreshCardContinuation(KeyRepository keyRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.softDeleteByFingerprint(null, this);
    }
}
