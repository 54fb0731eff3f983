/*
 * Keeps the loop state of CryptoViewModel.decryptBatchItems across suspension: its iterator,
 * index, count and callback. On resumption it stores the result, sets the resume bit in label, and
 * calls decryptBatchItems again with itself.
 */
package app.pgp.ui;

import java.util.Iterator;

// Suspend state for CryptoViewModel.decryptBatchItems.
public final class ForEachKeyContinuation extends za.c_2 {
	public Object result;
	public int label;
	public CryptoViewModel savedViewModel;
	public final CryptoViewModel viewModel;
	public hb.c_2 savedCallback;
	public Iterator savedIterator;
	public int savedIndex;
	public int savedCount;

	public ForEachKeyContinuation(CryptoViewModel crypto, za.c_2 continuation) {
		super(continuation);
        this.viewModel = crypto;
	}

	@Override
	public final Object invokeSuspend(final Object o) {
		this.result = o;
		this.label |= Integer.MIN_VALUE;
		return CryptoViewModel.decryptBatchItems(this.viewModel, null, 0, this);
	}
}
