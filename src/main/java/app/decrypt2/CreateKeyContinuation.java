/*
 * Saves the locals of a suspended resolveDecryptResult call. invokeSuspend stores the resumed
 * value, sets label's sign bit so the call can tell a resume from a fresh start, and re-enters it
 * with null arguments, leaving this continuation to carry the state.
 */
package app.decrypt2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CreateKeyContinuation extends ContinuationImpl {
	public String email;
	public String name;
	public String comment;
	public String passphrase;
	public Object result;
	public int label;
	public final DecryptViewModel viewModel;

	public CreateKeyContinuation(DecryptViewModel decryptViewModel, ContinuationImpl continuation) {
		super(continuation);
		this.viewModel = decryptViewModel;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.viewModel.resolveDecryptResult(null, false, null, null, null, null, null, null, this);
	}
}
