/*
 * Resumption object for KeyFlowSteps.runWithTimestamp. invokeSuspend saves the value in result,
 * sets bit 31 of flags and re-enters runWithTimestamp with null, 0, 0L and itself. The time,
 * label, source, name and step fields live on this object.
 */
package app.obleza;

import za.c_2;

public final class RunWithTimestampContinuation extends c_2 {
    public final KeyFlowSteps owner;
    public long time;
    public String label;
    public KeyFlowSteps source;
    public String name;
    public int step;
    public int flags;
    public Object result;

    public RunWithTimestampContinuation(KeyFlowSteps steps, c_2 completion) {
        super(completion);
        this.owner = steps;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.runWithTimestamp(null, 0, 0L, this);
    }
}
