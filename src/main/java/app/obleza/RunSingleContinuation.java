/*
 * Resumption object for KeyFlowSteps.runSingle. invokeSuspend saves the incoming value in result,
 * sets bit 31 of flags and calls runSingle on the owner again with null and itself.
 */
package app.obleza;

import za.c_2;

public final class RunSingleContinuation extends c_2 {
    public final KeyFlowSteps owner;
    public int flags;
    public Object result;

    public RunSingleContinuation(KeyFlowSteps steps, c_2 completion) {
        super(completion);
        this.owner = steps;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.runSingle(null, this);
    }
}
