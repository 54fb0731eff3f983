/*
 * Holds the suspended state of purgeDeletedKeysOlderThan on the imported app.keyring3
 * KeyRepository, keeping a List, an Iterator and a long in L$1 to L$3.
 */
package app.keys3;

import app.keyring3.KeyRepository;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IterateListContinuation extends ContinuationImpl {
    public KeyRepository L$0;
    public List L$1;
    public Iterator L$2;
    public long L$3;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public IterateListContinuation(KeyRepository keyRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The threshold argument is 0L here; the only long this object carries is L$3, which this
        // class never sets.
        return this.this$0.purgeDeletedKeysOlderThan(0L, this);
    }
}
