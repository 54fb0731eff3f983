/*
 * Holds the suspended state of KeyRepository.getKeyInfo in two untyped L$ fields, and re-enters
 * getKeyInfo with a null argument and itself on resume.
 */
package app.keys3;

import mb.c_2;

public final class ExpireCheckContinuation extends c_2 {
    public Object L$0;
    public Object L$1;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public ExpireCheckContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getKeyInfo(null, this);
    }
}
