/*
 * Holds the suspended state of deleteKeyEntity on the imported app.keyring3 KeyRepository, with
 * the repository in L$0 and a PGPKeyEntity in L$1, and re-enters deleteKeyEntity with a null
 * entity and itself.
 */
package app.keys3;

import app.keyring3.KeyRepository;

import com.zaldavia.android.data.PGPKeyEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RevokeKeyContinuation extends ContinuationImpl {
    public KeyRepository L$0;
    public PGPKeyEntity L$1;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public RevokeKeyContinuation(KeyRepository keyRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.deleteKeyEntity(null, this);
    }
}
