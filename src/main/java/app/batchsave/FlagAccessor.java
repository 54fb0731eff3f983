/*
 * Wraps a ProgressTask's cancelled flag as a no-argument callback: kinds 0 to 3 return the flag's
 * current value boxed as a Boolean, and every other kind sets the flag to true and returns Unit
 * instead.
 */
package app.batchsave;

import kotlin.Unit;

/** Reads the task's cancel flag, or sets it for the default kind. */
public final class FlagAccessor implements tb.a_2 {
    public final int kind;
    public final ProgressTask task;

    public FlagAccessor(ProgressTask progressTask, int i) {
        this.kind = i;
        this.task = progressTask;
    }

    @Override
    public final Object invoke() {
        boolean z;
        switch (this.kind) {
            case 0:
                z = this.task.cancelled.get();
                break;
            case 1:
                z = this.task.cancelled.get();
                break;
            case 2:
                z = this.task.cancelled.get();
                break;
            case 3:
                z = this.task.cancelled.get();
                break;
            default: {
                ProgressTask task = this.task;
                // Only the setting branch checks for a null task; with a null task it changes
                // nothing and still returns Unit.
                if (task != null) {
                    task.cancelled.set(true);
                }
                return Unit.INSTANCE;
            }
        }
        return Boolean.valueOf(z);
    }
}
