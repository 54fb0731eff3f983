/*
 * Stores KeyRepository.importRaw's resume point and locals so importing can suspend and resume: a
 * byte array, a name, a flag and five untyped slots. invokeSuspend re-enters it.
 */
package app.keyring3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.importRaw
public final class ImportRawContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Object savedFirst;
    public Object savedSecond;
    public Object savedThird;
    public Object savedFourth;
    public Object savedFifth;
    public byte[] savedBytes;
    public String savedName;
    public boolean savedFlag;
    public final KeyRepository owner;

    public ImportRawContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws KeyImportException {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        // A KeyImportException from the re-entered import is declared here and passes straight to
        // the caller of invokeSuspend.
        return this.owner.importRaw(null, null, this);
    }
}
