/*
 * Holds the saved locals of a suspended DecryptViewModel.resolveRecipientKeys call. invokeSuspend
 * keeps the resumed value in result2, sets label's sign bit to mark a resume, and calls back into
 * resolveRecipientKeys with the store it was built for and null for the other arguments.
 */
package app.decrypt2;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import crypto.ImportResult;

public final class ImportKeysContinuation extends ContinuationImpl {
	public DecryptViewModel viewModel;
	public ArrayList keys;
	public ImportResult result;
	public ArrayList errors;
	public boolean done;
	public Object result2;
	public int label;
	public final DecryptViewModel store;

	public ImportKeysContinuation(DecryptViewModel decryptViewModel, ContinuationImpl continuation) {
		super(continuation);
		this.store = decryptViewModel;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result2 = obj;
		this.label |= Integer.MIN_VALUE;
		return DecryptViewModel.resolveRecipientKeys(this.store, null, null, this);
	}
}
