/*
 * Continuation that, when resumed, stores the resume value in result, sets the sign bit of
 * stateBits, and calls KeyGenViewModel.hideProgressAfterDelay again with owner, 0L and itself.
 */
package app.keydetail;

/** Continuation of {@code KeyGenViewModel#hideProgressAfterDelay}. */
public final class ResumableFetch extends mb.c_2 {
    public Object result;
    public int stateBits;
    public final KeyGenViewModel owner;
    public KeyGenViewModel viewModel;

    public ResumableFetch(final KeyGenViewModel viewModel, mb.c_2 completion) {
        super(completion);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // OR with Integer.MIN_VALUE sets only bit 31 and leaves the lower bits intact: 3 becomes
        // -2147483645.
        this.stateBits |= Integer.MIN_VALUE;
        return KeyGenViewModel.hideProgressAfterDelay(owner, 0L, this);
    }
}
