/*
 * Resumes mergePublicKeyRing on the imported app.keyring3 KeyRepository and keeps no locals beyond
 * result and label.
 */
package app.keys3;

import app.keyring3.KeyRepository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteKeyContinuation extends ContinuationImpl {
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public DeleteKeyContinuation(KeyRepository keyRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // All four value arguments are null, so the only non-null argument is this continuation.
        return this.this$0.mergePublicKeyRing(null, null, null, null, this);
    }
}
