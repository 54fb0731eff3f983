/*
 * Holds the working values of a suspended ShareTargetViewModel.decryptMessage call in public
 * fields. When resumed, it stores the incoming result, sets the sign bit of label and re-enters
 * the static decryptMessage with null arguments and itself as the last one.
 */
package app.sharetarget;

import crypto.EncryptProgress;
import app.pgp.DecryptResult;

import java.io.IOException;
import java.util.List;

public final class EncryptContinuation extends za.c_2 {
	public int label;
	public final ShareTargetViewModel viewModel;
	public DecryptResult ringSource;
	public Object result;
	public ShareTargetViewModel model;
	public String name;
	public List keys;
	public EncryptProgress progress;
	public ShareTargetUiState state;

	public EncryptContinuation(ShareTargetViewModel viewModel, za.c_2 completion) {
		super(completion);
		this.viewModel = viewModel;
	}

	@Override
	public final Object invokeSuspend(Object result) throws IOException {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return ShareTargetViewModel.decryptMessage(viewModel, null, null, null, null, this);
	}
}
