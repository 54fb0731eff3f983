/*
 * Holds the suspended state of KeyRepository.findMatchingCardKey, with a Set in L$0, and re-enters
 * that method with a null argument and itself.
 */
package app.keys3;

import java.util.Set;

import mb.c_2;

public final class CollectSetContinuation extends c_2 {
    public Set L$0;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public CollectSetContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE keeps the low bits, so label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.findMatchingCardKey(null, this);
    }
}
