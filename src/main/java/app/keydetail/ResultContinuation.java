/*
 * Keeps the working values of KeyDetailViewModel.refreshKeyState between suspensions. On each
 * resume, control goes back into that method with this object.
 */
package app.keydetail;

import com.zaldavia.android.data.PGPKeyEntity;

public final class ResultContinuation extends za.c_2 {

    public KeyDetailViewModel holder;
    public PGPKeyEntity keyEntity;
    public KeyDetailState keyHolder;
    public Object firstValue;
    public Object secondValue;
    public Object thirdValue;
    public Object fourthValue;
    public Object fifthValue;
    public ub.b0_2 dispatcher;
    public int stepIndex;
    public int count;
    public boolean flag;
    public Object result;
    public int resumeBits;
    public final KeyDetailViewModel target;

    public ResultContinuation(KeyDetailViewModel keyDetailViewModel, za.c_2 continuation) {
        super(continuation);
        this.target = keyDetailViewModel;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        this.result = resumeResult;
        // Sets the sign bit before re-entering refreshKeyState. For example, resumeBits 2 becomes
        // 2 | 0x80000000 = -2147483646.
        this.resumeBits |= Integer.MIN_VALUE;
        return KeyDetailViewModel.refreshKeyState(target, null, this);
    }
}
