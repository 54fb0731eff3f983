/*
 * Holds the suspended state of KeyRepository.buildKeyInfo, with an untyped value, a String and a
 * KeyInfo in its L$ fields, and re-enters buildKeyInfo with itself on resume.
 */
package app.keys3;

import mb.c_2;

public final class GenerateKeyContinuation extends c_2 {
    public Object L$0;
    public String L$1;
    public KeyInfo L$2;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public GenerateKeyContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.buildKeyInfo(null, this);
    }
}
