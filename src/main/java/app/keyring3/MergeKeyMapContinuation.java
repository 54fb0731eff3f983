package app.keyring3;

import java.util.LinkedHashMap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.mergeKeyMap
public final class MergeKeyMapContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public LinkedHashMap savedMap;
    public KeyRepository savedManager;
    public String savedName;
    public final KeyRepository owner;

    public MergeKeyMapContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks a resume with the sign bit; the low bits still select the step to continue with.
        this.label = this.label | Integer.MIN_VALUE;
        // savedMap, savedManager and savedName hold the work in progress; the null parameter is
        // not the real input.
        return this.owner.mergeKeyMap(null, this);
    }
}
