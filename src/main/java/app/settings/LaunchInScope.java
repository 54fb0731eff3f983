/*
 * Callback that, when invoked, launches a BatchJob in the held coroutine scope using the held
 * context, callback and key event state. It returns Unit without waiting for the job.
 */
package app.settings;

import android.content.Context;

import app.adapter.KeyEventState;
import app.concurrent.CoroutineScope;
import app.coroutines.BuildersKt;

import functional.Callback;

import kotlin.Unit;

public final class LaunchInScope implements Callback {
    public final Context context;
    public final int id;
    public final Callback callback;
    public final KeyEventState onDone;
    public final CoroutineScope state;

    public LaunchInScope(CoroutineScope coroutineScope, Context context, Callback callback, KeyEventState keyEventState, int i) {
        this.id = i;
        this.state = coroutineScope;
        this.context = context;
        this.callback = callback;
        this.onDone = keyEventState;
    }

    @Override
    public final Object invoke() {
        // Starts a BatchJob in the scope; the id picks the job's mode.
        switch (this.id) {
            case 0:
                // Each invocation launches a new job, so invoking twice runs two.
                BuildersKt.launch$default(this.state, null, null, new BatchJob(this.context, this.callback, this.onDone, null, 0), 3);
                return Unit.INSTANCE;
            // Only id 0 gives mode 0; every other id, including negatives, launches mode 1.
            default:
                BuildersKt.launch$default(this.state, null, null, new BatchJob(this.context, this.callback, this.onDone, null, 1), 3);
                return Unit.INSTANCE;
        }
    }
}
