package app.keydetail;

import mb.c_2;

/**
 * Saved state for a suspended shareKeyStep. Each resume stores the result and re-enters the step
 * with this same object.
 */
public final class ShareKeyContinuation extends c_2 {
    public Object result;
    public int continuationLabel;
    public final KeyDetailViewModel keyManager;

    public ShareKeyContinuation(KeyDetailViewModel viewModel, c_2 completion) {
        super(completion);
        this.keyManager = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the call as resumed so the step continues from its saved state.
        this.continuationLabel |= Integer.MIN_VALUE;
        return this.keyManager.shareKeyStep(this);
    }
}
