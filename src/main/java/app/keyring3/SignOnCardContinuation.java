/*
 * Keeps the state of the static KeyRepository.signOnCard while it waits: the resume point, a flag,
 * a repository reference, and name, alias and passphrase strings.
 */
package app.keyring3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.signOnCard
public final class SignOnCardContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public boolean savedFlag;
    public KeyRepository savedManager;
    public String savedName;
    public String savedAlias;
    public String savedPassphrase;
    public final KeyRepository owner;

    public SignOnCardContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        // owner fills the repository parameter, the boolean is false, and the rest are null apart
        // from this object.
        return KeyRepository.signOnCard(this.owner, null, null, false, null, this);
    }
}
