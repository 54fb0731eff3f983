/*
 * Continuation for KeyDetailViewModel.publishKeys that carries its result and label from one
 * suspension to the next.
 */
package app.keydetail;

public final class SuspendContinuation extends za.c_2 {
    public Object result;
    public int label;
    public final KeyDetailViewModel $viewModel;

    public SuspendContinuation(final KeyDetailViewModel $viewModel, final za.c_2 completion) {
        super(completion);
        this.$viewModel = $viewModel;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Flag the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        // Hands this object, holding the stored result and the flagged label, back to publishKeys
        // along with a null first argument, and returns whatever that call returns.
        return this.$viewModel.publishKeys(null, this);
    }
}
