/*
 * Continuation record for the static CryptoViewModel.fetchRing, built the same way as
 * FetchKeysContinuation. Resuming stores the delivered value in result, sets the top bit of label,
 * and calls fetchRing again with this object and null, null, false for the other arguments.
 */
package app.pgp.ui;

import com.zaldavia.android.data.PGPKeyEntity;
import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchRingContinuation extends ContinuationImpl {
    public Object saved;
    public PGPKeyEntity key;
    public List keys;
    public boolean flag;
    public Object result;
    public int label;
    public final CryptoViewModel owner;

    public FetchRingContinuation(CryptoViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return CryptoViewModel.fetchRing(this.owner, null, null, false, this);
    }
}
