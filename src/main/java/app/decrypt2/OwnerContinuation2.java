/*
 * Continuation frame for DecryptViewModel.verifyPacket: resuming stores the result, marks the
 * state and calls verifyPacket again with this frame.
 */
package app.decrypt2;

import coroutineimpl.ContinuationImpl;

public final class OwnerContinuation2 extends ContinuationImpl {
    public DecryptViewModel owner;
    public Object target;
    public Object result;
    public int state;
    public final DecryptViewModel repo;

    public OwnerContinuation2(DecryptViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.repo = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DecryptViewModel viewModel = this.repo;
        this.result = obj;
        // Sets the top bit of state while keeping the lower bits as they were.
        this.state |= Integer.MIN_VALUE;
        return DecryptViewModel.verifyPacket(viewModel, null, this);
    }
}
