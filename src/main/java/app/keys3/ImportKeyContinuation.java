/*
 * Resumes the static KeyRepository.listCardBackedKeys, passing the captured repository first and
 * null second; the repository and a String are also held in L$0 and L$1.
 */
package app.keys3;

import mb.c_2;

public final class ImportKeyContinuation extends c_2 {
    public KeyRepository L$0;
    public String L$1;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public ImportKeyContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return KeyRepository.listCardBackedKeys(this.this$0, null, this);
    }
}
