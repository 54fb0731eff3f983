/*
 * Keeps the verified signature while CryptoViewModel.attachSignerCert is suspended. On resumption
 * it stores the result, sets the resume bit in label, and calls attachSignerCert on the view model
 * with itself.
 */
package app.pgp.ui;

import app.pgp.VerifiedSignature;

// Suspend state for CryptoViewModel.attachSignerCert.
public final class ResultContinuation extends za.c_2 {
	public Object result;
	public int label;
	public final CryptoViewModel viewModel;
	public VerifiedSignature savedSignature;

	public ResultContinuation(CryptoViewModel crypto, za.c_2 continuation) {
		super(continuation);
        this.viewModel = crypto;
	}

	@Override
	public final Object invokeSuspend(final Object o) {
		this.result = o;
		this.label |= Integer.MIN_VALUE;
		return this.viewModel.attachSignerCert(null, this);
	}
}
