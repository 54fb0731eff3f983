package app.keydetail;

import org.bouncycastle.openpgp.PGPPublicKey;

/**
 * Continuation state for KeyDetailViewModel.events. key, passphrase, keyData and publicKey are not
 * set here; only result is written on resumption.
 */
public final class KeyRestoreContinuation extends mb.c_2 {
    public Object key;
    public Object passphrase;
    public Object keyData;
    public PGPPublicKey publicKey;
    public Object result;
    public int labelBits;
    public final KeyDetailViewModel owner;

    public KeyRestoreContinuation(KeyDetailViewModel owner, mb.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the call as a resumption so the suspended method continues from its saved label.
        labelBits |= Integer.MIN_VALUE;
        return KeyDetailViewModel.events(owner, null, this);
    }
}
