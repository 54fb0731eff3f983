/*
 * Holds the progress of a suspended EncDecViewModel.verifyDetached call, with fields for a view
 * model, an input and a Uri. On resume it stores the value in result and sets the sign bit of
 * stateBits. It then calls verifyDetached again with two nulls and itself, so the call continues
 * where it stopped.
 */
package app.decrypt2;

import android.net.Uri;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingUriContinuation extends ContinuationImpl {
    public EncDecViewModel vm;
    public Object input;
    public Uri uri;
    public Object result;
    public int stateBits;
    public final EncDecViewModel viewModel;

    public SuspendingUriContinuation(EncDecViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumed call before re-entering the suspend function.
        this.stateBits |= Integer.MIN_VALUE;
        return EncDecViewModel.verifyDetached(this.viewModel, null, null, this);
    }
}
