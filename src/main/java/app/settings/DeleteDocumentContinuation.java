/*
 * Continuation frame for the suspending loadKeys of SshKeyImportViewModel. On each resume it
 * records the result, flags the label and re-enters loadKeys with itself as the continuation,
 * using the view model kept in this$0.
 */
package app.settings;

import coroutine.SuspendStep;

public final class DeleteDocumentContinuation extends SuspendStep {
    public SshKeyImportViewModel L$0;
    public Object result;
    public int label;
    public final SshKeyImportViewModel this$0;

    public DeleteDocumentContinuation(SshKeyImportViewModel sshKeyImportViewModel, SuspendStep completion) {
        super(completion);
        this.this$0 = sshKeyImportViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call for the suspend state machine.
        this.label |= 0x80000000;
        return this.this$0.loadKeys(this);
    }
}
