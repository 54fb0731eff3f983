/*
 * Holds the suspended state of KeyRepository.updateKeyInfo, with the repository and three Strings
 * in its L$ fields, and calls back into updateKeyInfo with four nulls and itself when resumed.
 */
package app.keys3;

import mb.c_2;

public final class EncryptFileContinuation extends c_2 {
    public KeyRepository L$0;
    public String L$1;
    public String L$2;
    public String L$3;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public EncryptFileContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateKeyInfo(null, null, null, null, this);
    }
}
