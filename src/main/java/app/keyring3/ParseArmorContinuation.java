package app.keyring3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.parseArmor
public final class ParseArmorContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Object savedFirst;
    public String savedName;
    public final KeyRepository owner;

    public ParseArmorContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws KeyImportException {
        this.result = obj;
        // The sign bit marks a resume; savedFirst and savedName hold the state across it.
        this.label = this.label | Integer.MIN_VALUE;
        return this.owner.parseArmor(null, null, this);
    }
}
