/*
 * A continuation frame for PassEntryComposables.loadPassEntryAsync. invokeSuspend stores the
 * resumed result in label, flags the frame, and calls that function again, passing only this
 * frame. The state and text fields keep values across suspension points between calls.
 */
package app.passentry;

import app.compose.runtime.c1_2;

import app.pairing2.PassEntryComposables;

public final class SuspendContinuation extends mb.c_2 {
    public c1_2 state;
    public String text;
    public Object label;
    /**
     * The low bits hold the point to resume from. invokeSuspend sets the sign bit on top of them.
     */
    public int resumeLabel;

    public SuspendContinuation(kb.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.label = object;
        // Marks the call as a resumption of the suspended function.
        this.resumeLabel |= Integer.MIN_VALUE;
        // On this re-entry only the frame carries data; the other four arguments are null.
        Object object2 = PassEntryComposables.loadPassEntryAsync(null, null, null, null, this);
        return object2;
    }
}
