/*
 * Keeps the local values of CryptoViewModel.collectCandidateKeys, such as the input text, decrypt
 * state, map and list, while it is suspended. On resumption it stores the result, sets the resume
 * bit, and calls collectCandidateKeys again.
 */
package app.pgp.ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;

// Suspend state for CryptoViewModel.collectCandidateKeys.
public final class GetStateContinuation extends za.c_2 {
	public Object result;
	public int label;
	public final CryptoViewModel viewModel;
	public String savedText;
	public DecryptUiState savedState;
	public LinkedHashMap savedMap;
	public ArrayList savedList;

	public GetStateContinuation(CryptoViewModel crypto, za.c_2 continuation) {
		super(continuation);
        this.viewModel = crypto;
	}

	@Override
	public final Object invokeSuspend(final Object o) {
		this.result = o;
		this.label |= Integer.MIN_VALUE;
		return CryptoViewModel.collectCandidateKeys(this.viewModel, null, this);
	}
}
