/*
 * Holds the working values of a suspended ComposeViewModel.resolveSigningKey call in public
 * fields. When resumed, it stores the incoming result, flags label and calls resolveSigningKey
 * again with null arguments and itself.
 */
package app.sharetarget;

import com.zaldavia.android.data.PGPKeyEntity;

public final class CheckKeysContinuation extends za.c_2 {
	public int label;
	public final ComposeViewModel viewModel;
	public Object result2;
	public Object result;
	public boolean armored;
	public PGPKeyEntity keyEntity;
	public Object value;

	public CheckKeysContinuation(ComposeViewModel composeViewModel, za.c_2 continuation) {
		super(continuation);
		this.viewModel = composeViewModel;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result2 = obj;
		// OR-ing in Integer.MIN_VALUE sets only the sign bit and leaves the low bits of label as
		// they were; for example, 2 becomes 0x80000002.
		int i = this.label | Integer.MIN_VALUE;
		this.label = i;
		return this.viewModel.resolveSigningKey(null, null, false, this);
	}
}
