/*
 * Holds the suspended state of KeyRepository.inspectKeyBlock: the repository, a
 * CompositeKeyFacade.Info, three Strings, a Pair and a boolean sit in its L$ and Z$0 fields, none
 * of which this class assigns. invokeSuspend re-enters that method with itself.
 */
package app.keys3;

import com.zaldavia.android.crypto.pqc.CompositeKeyFacade;

import kotlin.Pair;
import mb.c_2;

public final class CompositeKeyInfoContinuation extends c_2 {
    public KeyRepository L$0;
    public String L$1;
    public CompositeKeyFacade.Info L$2;
    public String L$3;
    public String L$4;
    public Pair L$5;
    public boolean Z$0;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public CompositeKeyInfoContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.inspectKeyBlock(null, this);
    }
}
