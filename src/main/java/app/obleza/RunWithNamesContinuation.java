/*
 * Resumption object for KeyFlowSteps.runWithNames. invokeSuspend saves the value in result, sets
 * bit 31 of flags and re-enters runWithNames with two nulls and itself. The name field lives on
 * this object.
 */
package app.obleza;

import za.c_2;

public final class RunWithNamesContinuation extends c_2 {
    public final KeyFlowSteps owner;
    public String name;
    public int flags;
    public Object result;

    public RunWithNamesContinuation(KeyFlowSteps steps, c_2 completion) {
        super(completion);
        this.owner = steps;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.runWithNames(null, null, this);
    }
}
