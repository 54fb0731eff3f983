/*
 * Resumption state for KeyServerViewModel.fetchKeyServerInfo: invokeSuspend stores the resumed
 * value, ORs the top bit into label and calls fetchKeyServerInfo again with null and this
 * continuation.
 */
package app.groups.ui;

public final class LabelContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public Object result;
    public int label;
    public final KeyServerViewModel this$0;

    public LabelContinuation(KeyServerViewModel keyServerViewModel, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = keyServerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= 0x80000000;
        return this.this$0.fetchKeyServerInfo(null, this);
    }
}
