/*
 * A continuation for DecryptViewModel.lookupKeys. When resumed, it records the incoming result,
 * sets the top bit of label and calls lookupKeys again with the view model, a null argument and
 * itself.
 */
package app.decrypt2;

import java.util.List;

public final class ResumableContinuation extends mb.c_2 {

	/**
	 * The saved fields are not written in this class; lookupKeys receives this instance and can
	 * read them from it.
	 */
	public DecryptViewModel savedViewModel;
	public int label;
	public List savedList;
	public String savedText;
	public Object result;
	public final DecryptViewModel viewModel;

	public ResumableContinuation(DecryptViewModel viewModel, mb.c_2 continuation) {
		super(continuation);
		this.viewModel = viewModel;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// sign bit marks the continuation as being resumed
		label |= 0x80000000;
		return DecryptViewModel.lookupKeys(viewModel, null, this);
	}
}
