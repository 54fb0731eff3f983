/*
 * Holds the suspended state of KeyRepository.markAccessed, with the repository in L$0, and
 * re-enters markAccessed with a null argument and itself when resumed.
 */
package app.keys3;

import mb.c_2;

public final class LoadKeysContinuation extends c_2 {
    public KeyRepository L$0;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public LoadKeysContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.markAccessed(null, this);
    }
}
