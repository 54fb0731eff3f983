/*
 * Saves the resume label and last result for ChainedFlowCollector.emit. invokeSuspend stores the
 * resumed value and calls emit again with this object.
 */
package app.keyring;

public final class ResultContinuation extends za.c_2 {
    public Object result;
    public int label;
    public final ChainedFlowCollector owner;

    public ResultContinuation(ChainedFlowCollector owner, xa.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks this call as a resumption
        label |= 0x80000000;
        return owner.emit(null, this);
    }
}
