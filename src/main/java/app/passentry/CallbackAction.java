/*
 * A no-argument callback that launches the held ActivityResultLauncher with a null input and
 * returns Unit.INSTANCE, as Function0 requires.
 */
package app.passentry;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class CallbackAction implements Function0 {
    public final int index;
    public final ActivityResultLauncher launcher;

    public CallbackAction(ActivityResultLauncher launcher, int n) {
        this.index = n;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke() {
        // Every index value, 0 or any other, ends in the same launch(null) call.
        switch (this.index) {
            case 0: {
                this.launcher.launch(null);
                break;
            }
            default: {
                this.launcher.launch(null);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
