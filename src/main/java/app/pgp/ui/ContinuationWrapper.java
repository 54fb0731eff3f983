/*
 * Stores each resumed value and re-enters CryptoViewModel.verifyFileInput with the stored service,
 * null and itself.
 */
package app.pgp.ui;

import za.c_2;

public final class ContinuationWrapper extends c_2 {
    public CryptoViewModel cachedService;
    public Object firstArg;
    public Object lastResult;
    public int label;
    public final CryptoViewModel service;

    public ContinuationWrapper(CryptoViewModel service, c_2 continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastResult = obj;
        // OR-ing in Integer.MIN_VALUE sets only the top bit and keeps the lower bits, so a label
        // of 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return CryptoViewModel.verifyFileInput(this.service, null, this);
    }
}
