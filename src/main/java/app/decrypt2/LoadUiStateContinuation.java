/*
 * Saves the locals of a suspended DecryptViewModel.collectDecryptKeys call, among them a
 * DecryptUiState, a LinkedHashMap and a list. invokeSuspend keeps the resumed value, sets label's
 * sign bit to mark a resume and re-enters collectDecryptKeys with its view model and this
 * continuation.
 */
package app.decrypt2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadUiStateContinuation extends ContinuationImpl {
	public DecryptUiState uiState;
	public LinkedHashMap cache;
	public ArrayList list;
	public String name;
	public Object result;
	public int label;
	public final DecryptViewModel viewModel;

	public LoadUiStateContinuation(DecryptViewModel decryptViewModel, ContinuationImpl continuation) {
		super(continuation);
		this.viewModel = decryptViewModel;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return DecryptViewModel.collectDecryptKeys(this.viewModel, null, this);
	}
}
