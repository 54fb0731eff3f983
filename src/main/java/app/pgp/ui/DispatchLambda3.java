/*
 * Turns a two-argument composable call into the batch dialog. It stores a batch session, two
 * timeouts and five callbacks, and on each invocation passes them, with the composer given at call
 * time, to BatchDialogs.Dialog.
 */
package app.pgp.ui;

import app.adapter.Composer;
import app.adapter.ComposerUtils;
import functional.Callback;
import functional.Function1;
import functional.Function2;

import kotlin.Unit;

public final class DispatchLambda3 implements Function2 {
    public final long timeoutA;
    public final long timeoutB;
    public final Function1 onStart;
    public final Callback onEnd;
    public final BatchState session;
    public final Function1 onProgress;
    public final Callback onError;
    public final Callback onDone;

    public DispatchLambda3(BatchState session, long timeoutA, long timeoutB, Function1 onStart, Callback onEnd, Function1 onProgress, Callback onError, Callback onDone, int mask) {
        this.session = session;
        this.timeoutA = timeoutA;
        this.timeoutB = timeoutB;
        this.onStart = onStart;
        this.onEnd = onEnd;
        this.onProgress = onProgress;
        this.onError = onError;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        Composer composer = (Composer) composerObj;
        ((Integer) changed).getClass();
        // The incoming change value is only cast-checked on the line above, so a null or
        // non-Integer value throws there. The dialog always gets fresh flags from changedFlags(1),
        // not the caller's value.
        BatchDialogs.Dialog(this.session, this.timeoutA, this.timeoutB, this.onStart, this.onEnd, this.onProgress, this.onError, this.onDone, composer, ComposerUtils.changedFlags(1));
        return Unit.INSTANCE;
    }
}
