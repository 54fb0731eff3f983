package app.keys3;

import java.io.IOException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadArmoredContinuation extends ContinuationImpl {
    public KeyRepository L$0;
    public String L$1;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public ReadArmoredContinuation(KeyRepository keyRepository, kotlin.coroutines.Continuation continuation) {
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
