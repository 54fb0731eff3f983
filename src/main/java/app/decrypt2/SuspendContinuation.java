/*
 * Holds the progress of a suspended EncDecViewModel.resolveCertificate call. On resume it stores
 * the value in result, sets the sign bit of stateBits, and calls resolveCertificate again with
 * null and itself. That lets the method continue from the point where it stopped.
 */
package app.decrypt2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.pgp.SignedMessage;

public final class SuspendContinuation extends ContinuationImpl {
    public SignedMessage source;
    public Object result;
    public int stateBits;
    public final EncDecViewModel viewModel;

    public SuspendContinuation(EncDecViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumed call before re-entering the suspend function.
        this.stateBits |= Integer.MIN_VALUE;
        return EncDecViewModel.resolveCertificate(this.viewModel, null, this);
    }
}
