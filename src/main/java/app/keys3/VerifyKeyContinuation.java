/*
 * Resumes the static KeyRepository.updateKeyByFingerprint with the captured repository first, then
 * four nulls and itself. A String, a PGPPublicKeyRing, a Long and a vb.a_2 are held in L$1 to L$4.
 */
package app.keys3;

import org.bouncycastle.openpgp.PGPPublicKeyRing;

import mb.c_2;

public final class VerifyKeyContinuation extends c_2 {
    public KeyRepository L$0;
    public String L$1;
    public PGPPublicKeyRing L$2;
    public Long L$3;
    public vb.a_2 L$4;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public VerifyKeyContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return KeyRepository.updateKeyByFingerprint(this.this$0, null, null, null, null, this);
    }
}
