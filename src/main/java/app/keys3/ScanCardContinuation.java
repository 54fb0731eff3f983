package app.keys3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScanCardContinuation extends ContinuationImpl {
    public KeyRepository L$0;
    public String L$1;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public ScanCardContinuation(KeyRepository keyRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters setPrimaryUserId with this frame so the call continues from the state held in
        // label.
        return this.this$0.setPrimaryUserId(null, null, this);
    }
}
