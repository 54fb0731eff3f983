/*
 * Holds the working values of a suspended verifySignature call on the captured
 * ShareTargetViewModel in public fields. When resumed, it records the result, sets the sign bit of
 * label and calls verifySignature again with false, null defaults and itself as the final
 * argument.
 */
package app.sharetarget;

import com.zaldavia.android.crypto.pqc.CompositeInlineStreamReader;

import java.io.IOException;
import java.io.Serializable;

public final class ProcessPayloadContinuation extends za.c_2 {
	public int label;
	public final ShareTargetViewModel viewModel;
	public Object result;
	public Object value;
	public CompositeInlineStreamReader.Result readResult;
	public Serializable signature;

	public ProcessPayloadContinuation(ShareTargetViewModel viewModel, za.c_2 completion) {
		super(completion);
		this.viewModel = viewModel;
	}

	@Override
	public final Object invokeSuspend(Object result) throws IOException {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return viewModel.verifySignature(false, null, false, false, null, null, null, null, null, this);
	}
}
