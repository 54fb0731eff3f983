package app.keys3;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Frame for findKeyInfo; keeping the Iterator in L$4 lets iteration resume at the same element
 * after suspension.
 */
public final class ForEachKeyContinuation extends ContinuationImpl {
    public KeyRepository L$0;
    public String L$1;
    public Object L$2;
    public Collection L$3;
    public Iterator L$4;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public ForEachKeyContinuation(KeyRepository keyRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.findKeyInfo(null, this);
    }
}
