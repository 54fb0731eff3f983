/*
 * Resumes a suspended loadUserIdEntries call on a KeyDetailViewModel. invokeSuspend saves the
 * resumed value in result and sets the top bit of labelState. It then calls loadUserIdEntries with
 * null and itself, and returns what that call returns.
 */
package app.keydetail;

import org.bouncycastle.openpgp.PGPPublicKey;

public final class PublicKeyContinuation extends za.c_2 {
    public PGPPublicKey publicKey;
    public final KeyDetailViewModel owner;
    public int labelState;
    public Object result;
    public Object fingerprintRef;
    public Object keyStore;
    public Object keyIdRef;

    public PublicKeyContinuation(KeyDetailViewModel keyScreen, za.c_2 continuation) {
        super(continuation);
        this.owner = keyScreen;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // sign bit marks a resumed call before re-entering the suspend function
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.loadUserIdEntries(null, this);
    }
}
