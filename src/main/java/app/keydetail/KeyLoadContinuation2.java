/*
 * Resumable state object for KeyDetailViewModel.buildSubkeyList: invokeSuspend stores the
 * delivered result, sets the sign bit of label and calls buildSubkeyList(null, this) again,
 * returning whatever that call returns.
 */
package app.keydetail;

import com.zaldavia.android.data.PGPKeyEntity;
import za.c_2;

public final class KeyLoadContinuation2 extends c_2 {
    public KeyDetailViewModel owner;
    public PGPKeyEntity entity;
    public Object result;
    public int label;
    public final KeyDetailViewModel host;

    public KeyLoadContinuation2(KeyDetailViewModel host, c_2 continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int i = this.label;
        // The low bits are kept, so for example a label of 1 becomes 0x80000001.
        this.label = i | Integer.MIN_VALUE;
        return this.host.buildSubkeyList(null, this);
    }
}
