/*
 * Resumes KeyRepository.refreshKey with two null arguments and itself. invokeSuspend declares
 * IOException, so any such exception from refreshKey propagates to whoever resumed this object.
 */
package app.keys3;

import java.io.IOException;

import mb.c_2;

public final class ReadArmoredContinuation extends c_2 {
    public KeyRepository L$0;
    public String L$1;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public ReadArmoredContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshKey(null, null, this);
    }
}
