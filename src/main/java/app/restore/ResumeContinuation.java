/*
 * Smallest continuation here: it keeps only the resume value and label, and invokeSuspend sets the
 * label's sign bit and calls owner.resumeStep with null and itself.
 */
package app.restore;

import app.util.DorlelorKeyImporter;

public final class ResumeContinuation extends mb.c_2 {

    public final DorlelorKeyImporter owner;

    public Object result;

    public int label;

    public ResumeContinuation(DorlelorKeyImporter owner, mb.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        return owner.resumeStep(null, this);
    }

}
