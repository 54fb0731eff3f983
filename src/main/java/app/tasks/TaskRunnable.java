/*
 * Runnable that invokes a stored ActionCallback. For kinds 0 through 4 any exception from the
 * callback propagates out of run. Any other kind catches every Throwable and passes it to
 * ResultUtils.handle.
 */
package app.tasks;

import errors.ResultUtils;

import functions.ActionCallback;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final ActionCallback action;

    public TaskRunnable(ActionCallback action, int i) {
        this.kind = i;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return;
            case 1:
                this.action.invoke();
                return;
            case 2:
                this.action.invoke();
                return;
            case 3:
                this.action.invoke();
                return;
            case 4:
                this.action.invoke();
                return;
            default:
                // Catching Throwable rather than Exception means errors thrown by the callback
                // also stop here instead of reaching the thread that runs this task.
                ActionCallback block = this.action;
                try {
                    block.invoke();
                    return;
                } catch (Throwable t) {
                    ResultUtils.handle(t);
                    return;
                }
        }
    }
}
