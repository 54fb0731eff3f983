/*
 * Stores KeyRepository.signData's resume point and locals while it is suspended: bytes, an int,
 * the PGPKeyEntity, a Serializable and several untyped values.
 */
package app.keyring3;

import com.zaldavia.android.data.PGPKeyEntity;

import java.io.Serializable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.signData
public final class SignDataContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Object savedFirst;
    public Object savedSecond;
    public Object savedThird;
    public byte[] savedBytes;
    public int savedFlags;
    public PGPKeyEntity savedKey;
    public Serializable savedSerializable;
    public Object savedArg;
    public final KeyRepository owner;

    public SignDataContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        // Four null arguments come before this object, so the resumed call takes none of its
        // original inputs from its parameters.
        return this.owner.signData(null, null, null, null, this);
    }
}
