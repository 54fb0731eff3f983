/*
 * Resumes a suspended persistSubkeyInfos call on a KeyDetailViewModel. invokeSuspend keeps the
 * resumed value in result and sets the top bit of labelState. It then calls persistSubkeyInfos
 * with null as its first argument and itself as the continuation, and returns that call's result
 * unchanged.
 */
package app.keydetail;

import com.zaldavia.android.data.PGPKeyEntity;

public final class KeyRefreshContinuation extends za.c_2 {
    public PGPKeyEntity key;
    public KeyDetailViewModel repository;
    public final KeyDetailViewModel owner;
    public int labelState;
    public Object result;

    public KeyRefreshContinuation(KeyDetailViewModel keyScreen, za.c_2 continuation) {
        super(continuation);
        this.owner = keyScreen;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // sign bit marks a resumed call before re-entering the suspend function
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.persistSubkeyInfos(null, this);
    }
}
