/*
 * Continuation frame for the suspending SshKeyImportViewModel.importKey. Each resume records the
 * incoming data and re-enters importKey with null for both leading arguments and this frame as the
 * continuation, using the view model kept in this$0.
 */
package app.settings;

import coroutine.SuspendStep;

public final class RecoverContinuation extends SuspendStep {
    public SshKeyImportViewModel L$0;
    public Object importOptions;
    public char[] buffer;
    public Object data;
    public int label;
    public final SshKeyImportViewModel this$0;

    public RecoverContinuation(SshKeyImportViewModel sshKeyImportViewModel, SuspendStep completion) {
        super(completion);
        this.this$0 = sshKeyImportViewModel;
    }

    @Override
    public final Object invokeSuspend(Object data) {
        this.data = data;
        // The sign bit marks a resumed call for the suspend state machine.
        this.label |= 0x80000000;
        return SshKeyImportViewModel.importKey(this.this$0, null, null, this);
    }
}
