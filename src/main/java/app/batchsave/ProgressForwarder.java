/*
 * Turns each written-byte report into task state: invoke() unboxes the Long, pairs it with the
 * total fixed at construction, and replaces the task's state with a new RunningProgress. Both
 * kinds behave the same.
 */
package app.batchsave;

import kotlin.Unit;

/** Forwards a written-byte count to the task as running progress. */
public final class ProgressForwarder implements tb.c_2 {
    public final long total;
    public final int kind;
    public final ProgressTask task;

    public ProgressForwarder(ProgressTask progressTask, long j, int i) {
        this.kind = i;
        this.task = progressTask;
        this.total = j;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // A null argument fails on unboxing. E.g. total 1000 and a report of 250 set the
                // state to Running(written=250, total=1000).
                long written = (Long) obj;
                ProgressTask progressTask = this.task;
                progressTask.setState(new RunningProgress(written, this.total));
                return Unit.INSTANCE;
            default:
                long written2 = (Long) obj;
                ProgressTask progressTask2 = this.task;
                progressTask2.setState(new RunningProgress(written2, this.total));
                return Unit.INSTANCE;
        }
    }
}
