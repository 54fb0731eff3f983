/*
 * Keeps the suspended state of CryptoViewModel.findEncryptionKey, including a saved view model
 * reference. On resumption it stores the result, sets the resume bit, and calls findEncryptionKey
 * again with itself.
 */
package app.pgp.ui;

// Suspend state for CryptoViewModel.findEncryptionKey.
public final class RefreshContinuation extends za.c_2 {
	public CryptoViewModel savedViewModel;
	public Object result;
	public int label;
	public final CryptoViewModel viewModel;

	public RefreshContinuation(CryptoViewModel crypto, za.c_2 continuation) {
		super(continuation);
        this.viewModel = crypto;
	}

	@Override
	public final Object invokeSuspend(final Object o) {
		this.result = o;
		this.label |= Integer.MIN_VALUE;
		return CryptoViewModel.findEncryptionKey(this.viewModel, this);
	}
}
