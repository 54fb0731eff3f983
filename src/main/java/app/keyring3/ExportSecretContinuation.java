/*
 * Saves the progress of the static KeyRepository.exportSecret, including a Serializable, a name
 * and three untyped locals, so it can pause and continue later.
 */
package app.keyring3;

import java.io.Serializable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.exportSecret
public final class ExportSecretContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Serializable savedSerializable;
    public Object savedFirst;
    public Object savedSecond;
    public Object savedThird;
    public String savedName;
    public final KeyRepository owner;

    public ExportSecretContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        // The repository goes in as the second argument here, not the first, and every other slot
        // except this continuation is null.
        return KeyRepository.exportSecret(null, this.owner, null, null, null, this);
    }
}
