/*
 * Holds the suspended state of KeyRepository.findKeyInfo: a Collection and an Iterator in L$3 and
 * L$4, alongside the repository, a String and an untyped value. findKeyInfo is re-entered with a
 * null argument and this object.
 */
package app.keys3;

import java.util.Collection;
import java.util.Iterator;

import mb.c_2;

public final class ForEachKeyContinuation extends c_2 {
    public KeyRepository L$0;
    public String L$1;
    public Object L$2;
    public Collection L$3;
    public Iterator L$4;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public ForEachKeyContinuation(KeyRepository keyRepository, c_2 continuation) {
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
