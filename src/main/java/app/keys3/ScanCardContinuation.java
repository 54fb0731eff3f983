/*
 * Holds the suspended state of KeyRepository.setPrimaryUserId, with the repository and a String in
 * L$0 and L$1, and re-enters that method with two nulls and itself.
 */
package app.keys3;

import mb.c_2;

public final class ScanCardContinuation extends c_2 {
    public KeyRepository L$0;
    public String L$1;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public ScanCardContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.setPrimaryUserId(null, null, this);
    }
}
