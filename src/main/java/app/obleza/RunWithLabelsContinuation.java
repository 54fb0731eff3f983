/*
 * Resumption object for KeyFlowSteps.runWithLabels. invokeSuspend saves the value in result, sets
 * bit 31 of flags and re-enters runWithLabels with two nulls and itself. The label, source and
 * name fields live on this object.
 */
package app.obleza;

import za.c_2;

public final class RunWithLabelsContinuation extends c_2 {
    public final KeyFlowSteps owner;
    public String label;
    public KeyFlowSteps source;
    public String name;
    public int flags;
    public Object result;

    public RunWithLabelsContinuation(KeyFlowSteps steps, c_2 completion) {
        super(completion);
        this.owner = steps;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.runWithLabels(null, null, this);
    }
}
