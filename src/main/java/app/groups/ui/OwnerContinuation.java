/*
 * Resumption state for KeyServerViewModel.refreshKeyServers: invokeSuspend saves the resumed
 * value, ORs the top bit into label and re-enters refreshKeyServers with this continuation. L$0 is
 * typed KeyServerViewModel.
 */
package app.groups.ui;

public final class OwnerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public KeyServerViewModel L$0;
    public Object result;
    public int label;
    public final KeyServerViewModel this$0;

    public OwnerContinuation(KeyServerViewModel keyServerViewModel, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = keyServerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= 0x80000000;
        return this.this$0.refreshKeyServers(this);
    }
}
