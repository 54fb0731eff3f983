package app.keydetail;

import com.zaldavia.android.data.PGPKeyEntity;

/**
 * Continuation state for owner.lookupKey. keyState, keyEntity and labelBits are not set here; only
 * result is written on resumption.
 */
public final class SuspendKeyLookup extends mb.c_2 {
    public KeyDetailViewModel keyState;
    public PGPKeyEntity keyEntity;
    public Object result;
    public int labelBits;
    public final KeyDetailViewModel owner;

    public SuspendKeyLookup(KeyDetailViewModel owner, mb.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the call as a resumption so the suspended method continues from its saved label.
        labelBits |= Integer.MIN_VALUE;
        // The first argument is null on resumption, and the state held in this object is passed in
        // its place.
        return owner.lookupKey(null, this);
    }
}
