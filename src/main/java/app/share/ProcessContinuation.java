/*
 * Keeps the locals of ShareTargetViewModel.decryptAndStageResult, including a
 * CompositeInlineStreamReader result, across suspension so the call can pick up again.
 */
package app.share;

import com.zaldavia.android.crypto.pqc.CompositeInlineStreamReader;

import java.io.Serializable;

// Suspend state of ShareTargetViewModel.decryptAndStageResult
public final class ProcessContinuation extends mb.c_2 {
    public Serializable data;
    public CompositeInlineStreamReader.Result readResult;
    public Object source;
    public int label;
    public Object result;
    public final ShareTargetViewModel this$0;

    public ProcessContinuation(ShareTargetViewModel shareTargetViewModel, mb.c_2 continuation) {
        super(continuation);
        this.this$0 = shareTargetViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Saves the resumed value, sets the sign bit of label, and calls decryptAndStageResult
        // again with false and null placeholders and this object as the continuation.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.decryptAndStageResult(false, null, false, false, null, null, null, null, null, this);
    }
}
