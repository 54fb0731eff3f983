/*
 * Keeps the suspended state of a signature-verdict call. On resumption it stores the result, sets
 * the sign bit of labelFlags and calls resolveSignatureVerdict on the same view model, with a null
 * first argument and itself as the continuation.
 */
package app.pgp.ui;

import coroutineimpl.ContinuationImpl;
import flow.MutableStateFlow;

public final class SuspendContinuation extends ContinuationImpl {
    public Object pendingValue;
    public EncryptUiState item;
    public int labelFlags;
    public final CryptoViewModel repository;
    public Object resultValue;
    public MutableStateFlow store;

    public SuspendContinuation(CryptoViewModel cryptoViewModel, ContinuationImpl completion) {
        super(completion);
        this.repository = cryptoViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        this.labelFlags |= Integer.MIN_VALUE;
        return this.repository.resolveSignatureVerdict(null, this);
    }
}
