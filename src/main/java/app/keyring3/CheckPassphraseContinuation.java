/*
 * Saves KeyRepository.checkPassphrase's resume point and locals so the call can pause and later
 * continue: a flag, a byte array, a name and five untyped slots.
 */
package app.keyring3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.checkPassphrase
public final class CheckPassphraseContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public boolean savedFlag;
    public Object savedFirst;
    public Object savedSecond;
    public Object savedThird;
    public Object savedFourth;
    public Object savedFifth;
    public byte[] savedBytes;
    public String savedName;
    public final KeyRepository owner;

    public CheckPassphraseContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws KeyImportException {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        // Apart from this object, every argument is null, so this call itself carries none of the
        // original inputs. A KeyImportException from the method passes out of invokeSuspend.
        return this.owner.checkPassphrase(null, null, null, this);
    }
}
