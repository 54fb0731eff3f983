/*
 * Resumes the static KeyRepository.revokeKey, whose argument order puts this continuation fourth
 * and the captured repository last. An untyped value, a RevocationReason and three Strings are
 * held in the L$ fields.
 */
package app.keys3;

import app.dorlelor.RevocationReason;
import mb.c_2;

public final class SignMessageContinuation extends c_2 {
    public Object L$0;
    public String L$1;
    public RevocationReason L$2;
    public String L$3;
    public String L$4;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public SignMessageContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return KeyRepository.revokeKey(null, null, null, this, null, this.this$0);
    }
}
