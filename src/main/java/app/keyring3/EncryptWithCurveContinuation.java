/*
 * Keeps KeyRepository.encryptWithCurve's resume point and locals between suspensions: the
 * CurveName, a second repository reference, a name, an alias and a boxed timestamp.
 */
package app.keyring3;

import app.pgp.CurveName;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.encryptWithCurve
public final class EncryptWithCurveContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final KeyRepository owner;
    public CurveName savedSigner;
    public KeyRepository savedManager;
    public String savedName;
    public Long savedTimestamp;
    public String savedAlias;

    public EncryptWithCurveContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        // Four null arguments plus this object: the call carries no original inputs, only this
        // continuation and its saved fields.
        return this.owner.encryptWithCurve(null, null, null, null, this);
    }
}
