/*
 * Continuation record for the suspending instance method CryptoViewModel.query. Resuming stores
 * the delivered value in result, sets the top bit of label and calls owner.query(null, null,
 * this).
 */
package app.pgp.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QueryContinuation extends ContinuationImpl {
    public Object saved;
    public Object result;
    public int label;
    public final CryptoViewModel owner;

    public QueryContinuation(CryptoViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.owner.query(null, null, this);
    }
}
