/*
 * Resumes the static KeyRepository.markKeyUsed from the imported app.keyring3 package, passing the
 * captured repository as its first argument instead of calling through an instance, with null and
 * itself after it.
 */
package app.keys3;

import app.keyring3.KeyRepository;

public final class ExportKeyContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public KeyRepository L$0;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public ExportKeyContinuation(KeyRepository keyRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return KeyRepository.markKeyUsed(this.this$0, null, this);
    }
}
