/*
 * Resumption object for KeyFlowSteps.runWithCode. invokeSuspend saves the value in result, sets
 * bit 31 of flags and re-enters runWithCode with null, 0 and itself. The name and step fields live
 * on this object.
 */
package app.obleza;

import za.c_2;

public final class RunWithCodeContinuation extends c_2 {
    public final KeyFlowSteps owner;
    public String name;
    public int step;
    public int flags;
    public Object result;

    public RunWithCodeContinuation(KeyFlowSteps steps, c_2 completion) {
        super(completion);
        this.owner = steps;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.runWithCode(null, 0, this);
    }
}
