/*
 * Holds the suspended state of KeyRepository.previewKey, keeping a String, a KeyPreview and a Pair
 * in its L$ fields, and re-enters previewKey with a null argument and itself on resume.
 */
package app.keys3;

import kotlin.Pair;
import mb.c_2;

public final class PairResultContinuation extends c_2 {
    public String L$0;
    public KeyPreview L$1;
    public Pair L$2;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public PairResultContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.previewKey(null, this);
    }
}
