package app.keydetail;

import com.zaldavia.android.data.PGPKeyEntity;

/**
 * Continuation state for KeyDetailViewModel.uiStateReadOnly. state and entity are not set here;
 * only result is written on resumption.
 */
public final class KeyRemoveContinuation extends mb.c_2 {
    public KeyDetailViewModel state;
    public PGPKeyEntity entity;
    public Object result;
    public int labelBits;
    public final KeyDetailViewModel owner;

    public KeyRemoveContinuation(KeyDetailViewModel owner, mb.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the call as a resumption so the suspended method continues from its saved label.
        labelBits |= Integer.MIN_VALUE;
        // The method is static, so owner is passed explicitly, with null followed by this
        // continuation.
        return KeyDetailViewModel.uiStateReadOnly(owner, null, this);
    }
}
