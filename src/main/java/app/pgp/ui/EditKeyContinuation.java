/*
 * Keeps the local values of CryptoViewModel.buildSignResult while it is suspended. On resumption
 * it records the result, marks label as resuming, and calls buildSignResult on the view model with
 * itself as the continuation.
 */
package app.pgp.ui;

// Suspend state for CryptoViewModel.buildSignResult.
public final class EditKeyContinuation extends za.c_2 {
	public Object result;
	public int label;
	public final CryptoViewModel viewModel;
	public Object savedValue;
	public String savedText;
	public String savedLabel;
	public String savedMessage;
	public Object savedExtra;

	public EditKeyContinuation(CryptoViewModel crypto, za.c_2 continuation) {
		super(continuation);
        this.viewModel = crypto;
	}

	@Override
	public final Object invokeSuspend(final Object o) {
		this.result = o;
		this.label |= Integer.MIN_VALUE;
		return this.viewModel.buildSignResult(null, false, null, null, null, null, null, null, this);
	}
}
