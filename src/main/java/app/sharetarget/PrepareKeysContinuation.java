/*
 * Holds the working values of a suspended ShareTargetViewModel.prepareSigning call in public
 * fields. When resumed, it stores the incoming result, sets the sign bit of label and re-enters
 * the static prepareSigning with null arguments and itself last.
 */
package app.sharetarget;

import com.zaldavia.android.data.PGPKeyEntity;

public final class PrepareKeysContinuation extends za.c_2 {
	public int label;
	public final ShareTargetViewModel viewModel;
	public SecretKeyRingState sessionState;
	public PGPKeyEntity keyEntity;
	public Object result;
	public ShareTargetViewModel model;
	public SharePayload2 payload;
	public String fingerprint;
	public Boolean signingEnabled;

	public PrepareKeysContinuation(ShareTargetViewModel viewModel, za.c_2 completion) {
		super(completion);
		this.viewModel = viewModel;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return ShareTargetViewModel.prepareSigning(viewModel, null, null, null, this);
	}
}
