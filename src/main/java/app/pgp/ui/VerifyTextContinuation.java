/*
 * Keeps the suspended state of CryptoViewModel.verifyTextInput, namely a saved view model and a
 * saved value. On resumption it stores the result, sets the resume bit, and calls verifyTextInput
 * again with itself.
 */
package app.pgp.ui;

// Suspend state for CryptoViewModel.verifyTextInput.
public final class VerifyTextContinuation extends za.c_2 {
	public Object result;
	public int label;
	public CryptoViewModel savedViewModel;
	public final CryptoViewModel viewModel;
	public Object savedValue;

	public VerifyTextContinuation(CryptoViewModel crypto, za.c_2 continuation) {
		super(continuation);
        this.viewModel = crypto;
	}

	@Override
	public final Object invokeSuspend(final Object o) {
		this.result = o;
		this.label |= Integer.MIN_VALUE;
		return CryptoViewModel.verifyTextInput(this.viewModel, null, this);
	}
}
