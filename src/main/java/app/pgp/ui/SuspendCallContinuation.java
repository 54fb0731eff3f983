/*
 * Its public fields are open to processSignedFile across suspensions, and owner is the view model
 * whose method is called again.
 */
package app.pgp.ui;

import android.net.Uri;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for CryptoViewModel.processSignedFile; stores the result, marks the call as
 * resumed and re-enters the function.
 */
public final class SuspendCallContinuation extends ContinuationImpl {
    public CryptoViewModel pendingService;
    public hb.c_2 callback;
    public Object result;
    public Uri uri;
    public byte[] buffer;
    public int state;

    public final CryptoViewModel owner;

    public SuspendCallContinuation(CryptoViewModel owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting Integer.MIN_VALUE turns on only the sign bit, so the lower bits of state keep
        // their earlier value.
        this.state |= Integer.MIN_VALUE;
        // Whatever processSignedFile returns is handed back unchanged.
        return owner.processSignedFile(null, null, null, this);
    }
}
