/*
 * Keeps the local values of CryptoViewModel.resolveSigners while it is suspended. When resumed, it
 * stores the incoming result and calls resolveSigners again, passing itself, so that work can go
 * on from the saved fields.
 */
package app.pgp.ui;

import java.util.ArrayList;

import app.pgp.MessageEncryptionInfo;

// Suspend state for CryptoViewModel.resolveSigners.
public final class ActionHelper extends za.c_2 {
	public Object result;
	public int label;
	public CryptoViewModel savedViewModel;
	public ArrayList savedList;
	public final CryptoViewModel viewModel;
	public MessageEncryptionInfo savedInfo;
	public ArrayList savedResults;
	public boolean savedFlag;

	public ActionHelper(CryptoViewModel crypto, za.c_2 continuation) {
		super(continuation);
        this.viewModel = crypto;
	}

	@Override
	public final Object invokeSuspend(final Object o) {
		this.result = o;
		// Setting the sign bit of label tells resolveSigners that this object is being resumed
		// rather than newly created.
		this.label |= Integer.MIN_VALUE;
		return CryptoViewModel.resolveSigners(this.viewModel, null, null, this);
	}
}
