/*
 * Continuation frame for DecryptViewModel.verifyInline: resuming stores the result, sets the top
 * bit of state and calls verifyInline again with this frame.
 */
package app.decrypt2;

import coroutineimpl.ContinuationImpl;

public final class SignContinuation extends ContinuationImpl {
    public DecryptViewModel owner;
    public Object target;
    public Object result;
    public int state;
    public final DecryptViewModel repo;

    public SignContinuation(DecryptViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.repo = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Only result and state change on resume; owner and target are not touched here.
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return DecryptViewModel.verifyInline(this.repo, null, this);
    }
}
