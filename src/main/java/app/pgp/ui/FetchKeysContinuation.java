/*
 * Continuation record for the suspending static CryptoViewModel.fetchKeys. When resumed, it stores
 * the delivered value in result, sets the top bit of label, and calls fetchKeys again with itself
 * and a null query so that call can pick up its saved state.
 */
package app.pgp.ui;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchKeysContinuation extends ContinuationImpl {
    public CryptoViewModel viewModel;
    public String query;
    public List keys;
    public Object result;
    public int label;
    public final CryptoViewModel owner;

    public FetchKeysContinuation(CryptoViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return CryptoViewModel.fetchKeys(this.owner, null, this);
    }
}
