/*
 * Click action that launches a LockAttemptCoroutine in the stored scope, handing it the Android
 * context, the onDone callback and the counter state. Variant 0 selects mode 0, and any other
 * value selects mode 1. Each call returns Unit right away, and the coroutine's work happens later
 * on the scope.
 */
package app.applock;

import android.content.Context;

import app.callbacks.ActionCallback;
import app.compose.runtime.CounterState;
import app.coroutines.CoroutineLauncher;
import app.scope.AppCoroutineScope;
import kotlin.Unit;

public final class LaunchCoroutineAction implements ActionCallback {
    public final int variant;
    public final Context context;
    public final ActionCallback onDone;
    public final AppCoroutineScope scope;
    public final CounterState state;

    public LaunchCoroutineAction(AppCoroutineScope appCoroutineScope, Context context, ActionCallback actionCallback, CounterState counterState, int i) {
        this.variant = i;
        this.scope = appCoroutineScope;
        this.context = context;
        this.onDone = actionCallback;
        this.state = counterState;
    }

    @Override
    public final Object invoke() {
        AppCoroutineScope appCoroutineScope = this.scope;
        // Only 0 maps to mode 0. Every other variant, including negatives, maps to mode 1.
        switch (this.variant) {
            case 0:
                // Mask 3 makes both null arguments fall back to launch's defaults.
                CoroutineLauncher.launch$default(appCoroutineScope, null, null, new LockAttemptCoroutine(this.context, this.onDone, this.state, null, 0), 3);
                break;
            default:
                CoroutineLauncher.launch$default(appCoroutineScope, null, null, new LockAttemptCoroutine(this.context, this.onDone, this.state, null, 1), 3);
                break;
        }
        return Unit.INSTANCE;
    }
}
