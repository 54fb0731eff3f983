package app.keys3;

import mb.c_2;

public final class RefreshCardContinuation extends c_2 {
    public KeyRepository L$0;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public RefreshCardContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored before re-entry so softDeleteByFingerprint can read the value this frame was
        // resumed with.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.softDeleteByFingerprint(null, this);
    }
}
