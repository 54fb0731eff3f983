/*
 * Holds the suspended state of a key-loading call on a CryptoViewModel. When resumed, it records
 * the result and re-enters CryptoViewModel.loadKey with itself as the continuation.
 */
package app.pgp.ui;

import com.zaldavia.android.ZaldaViaApp;

import coroutineimpl.ContinuationImpl;

public final class KeyLoadContinuation extends ContinuationImpl {
    public Object pendingValue;
    public ZaldaViaApp pgpApp;
    public KeyLoadState stateHolder;
    public int labelFlags;
    public final CryptoViewModel repository;
    public String keyId;
    public String fingerprint;
    public Object resultValue;

    public KeyLoadContinuation(CryptoViewModel cryptoViewModel, ContinuationImpl completion) {
        super(completion);
        this.repository = cryptoViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        // Sets the sign bit of labelFlags before re-entering. loadKey gets null for its other four
        // arguments and only this object as context.
        this.labelFlags |= Integer.MIN_VALUE;
        return CryptoViewModel.loadKey(this.repository, null, null, null, null, this);
    }
}
