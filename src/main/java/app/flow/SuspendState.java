/*
 * Continuation record tied to one ContactLookup: it holds typed slots and a label, and
 * invokeSuspend stores the resumed value and re-enters processEmailBatches with this record.
 */
package app.flow;

import kotlin.jvm.functions.Function1;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function3;

public final class SuspendState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Function3 L$0;
    public Function3 L$1;
    public Function1 L$2;
    public Object L$3;
    public List L$4;
    public Iterator L$5;
    public String L$6;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public Object result;
    public int label;
    public final ContactLookup this$0;

    public SuspendState(ContactLookup contactLookup, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = contactLookup;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entry, so a label of 1 becomes -2147483647; null is
        // passed for the five other arguments.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.processEmailBatches(null, null, null, null, null, this);
    }
}
