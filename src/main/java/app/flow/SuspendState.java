package app.flow;

import app.keys.l0_2;

import java.util.Iterator;
import java.util.List;

import tb.f_2;

/**
 * Keeps the locals of processEmailBatches across suspensions. The L$ fields hold object values,
 * the I$ fields hold int values.
 */
public final class SuspendState extends mb.c_2 {
    public f_2 L$0;
    public f_2 L$1;
    public tb.c_2 L$2;
    public l0_2 L$3;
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

    public SuspendState(ContactLookup contactLookup, mb.c_2 continuation) {
        super(continuation);
        this.this$0 = contactLookup;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resume. processEmailBatches is re-entered with null
        // arguments, so it must take its state from these fields.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.processEmailBatches(null, null, null, null, null, this);
    }
}
