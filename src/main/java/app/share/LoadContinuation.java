/*
 * Holds the locals of ShareTargetViewModel.processInput across suspension points so the function
 * can resume where it stopped.
 */
package app.share;

import java.util.List;

import mime.MimeMessage;
import app.pgp.DecryptResult;

// Suspend state of ShareTargetViewModel.processInput
public final class LoadContinuation extends mb.c_2 {
    public ShareTargetViewModel viewModel;
    public ShareTargetUiState config;
    public DecryptResult request;
    public String input;
    public List items;
    public MimeMessage message;
    public int label;
    public Object result;
    public final ShareTargetViewModel this$0;

    public LoadContinuation(ShareTargetViewModel shareTargetViewModel, mb.c_2 continuation) {
        super(continuation);
        this.this$0 = shareTargetViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Saves the resumed value and sets the sign bit of label, in the usual Kotlin resume
        // pattern, then re-enters processInput with this object as the continuation and null for
        // the other arguments; the values needed after resumption are the fields above.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ShareTargetViewModel.processInput(this.this$0, null, null, null, null, this);
    }
}
