/*
 * Resume state for the static KeyRepository.storeCertifications: the resumed value, the resume
 * point, an untyped local, a name and an alias.
 */
package app.keyring3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.storeCertifications
public final class StoreCertificationsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Object savedFirst;
    public String savedName;
    public String savedAlias;
    public final KeyRepository owner;

    public StoreCertificationsContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        // owner is the repository argument and both inputs after it are null, leaving this object
        // as the only other value.
        return KeyRepository.storeCertifications(this.owner, null, null, this);
    }
}
