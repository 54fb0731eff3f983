/*
 * Resumes the static KeyRepository.addUserId from the imported app.keyring3 package, passing the
 * captured repository first, then null, null, false, null and itself. Three Strings and a boolean
 * are kept in the L$ and Z$0 fields.
 */
package app.keys3;

import app.keyring3.KeyRepository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveKeyContinuation extends ContinuationImpl {
    public KeyRepository L$0;
    public String L$1;
    public String L$2;
    public String L$3;
    public boolean Z$0;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public SaveKeyContinuation(KeyRepository keyRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return KeyRepository.addUserId(this.this$0, null, null, false, null, this);
    }
}
