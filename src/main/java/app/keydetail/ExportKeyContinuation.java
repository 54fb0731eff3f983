package app.keydetail;

import mb.c_2;

/**
 * Saved state for a suspended exportKeyStep. invokeSuspend stores the resumed result and re-enters
 * that step with this same object.
 */
public final class ExportKeyContinuation extends c_2 {
    public KeyDetailViewModel manager;
    public Object result;
    public int continuationLabel;
    public final KeyDetailViewModel keyManagerRef;

    public ExportKeyContinuation(KeyDetailViewModel viewModel, c_2 completion) {
        super(completion);
        this.keyManagerRef = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the call as resumed so the step continues from its saved state.
        this.continuationLabel |= Integer.MIN_VALUE;
        return this.keyManagerRef.exportKeyStep(this);
    }
}
