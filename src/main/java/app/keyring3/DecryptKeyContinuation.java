/*
 * Stores KeyRepository.decryptKey's resume point and locals across suspensions: a ReaderInfo, a
 * name, an alias and three untyped slots. invokeSuspend re-enters the method with only this object
 * as input.
 */
package app.keyring3;

import app.openpgp.card.ReaderInfo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.decryptKey
public final class DecryptKeyContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Object savedFirst;
    public Object savedSecond;
    public Object savedThird;
    public ReaderInfo savedFile;
    public String savedName;
    public String savedAlias;
    public final KeyRepository owner;

    public DecryptKeyContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws KeyImportException {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        // A KeyImportException from the re-entered method leaves invokeSuspend unchanged, as its
        // throws clause allows.
        return this.owner.decryptKey(null, this);
    }
}
