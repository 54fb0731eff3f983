/*
 * Bundles a Handler on the main looper, a MainThreadRunner bound to this object, and a BatchJob
 * over the given background executor. An ExecutorDispatcher is built on that BatchJob.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.ExecutorDispatcher;
import app.handlers.MainThreadRunner;
import app.jobs.BatchJob;

import java.util.concurrent.ExecutorService;

public final class MainThreadExecutor {
    public final Handler mainHandler;
    public final MainThreadRunner mainRunner;
    public final BatchJob executor;
    public final ExecutorDispatcher dispatcher;

    public MainThreadExecutor(ExecutorService backgroundExecutor) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.mainRunner = new MainThreadRunner(this);
        this.executor = new BatchJob(backgroundExecutor);
        // Must follow the BatchJob assignment, because this reads this.executor.
        this.dispatcher = new ExecutorDispatcher(this.executor);
    }

    public final void execute(Runnable command) {
        // Commands go to the BatchJob over the background executor, not to mainHandler.
        this.executor.execute(command);
    }
}
