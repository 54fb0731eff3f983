package app.keydetail;

import app.pairing2.KeyringScreensKt;
import app.pgp.KeyAlgorithm;
import kotlin.Unit;

/** Forwards {@code item} to {@code KeyringScreensKt.showExperimentalNote}. */
public final class SwitchableAction implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final KeyAlgorithm item;

    public SwitchableAction(KeyAlgorithm item, int cryptoOp, int mode) {
        this.mode = mode;
        this.item = item;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
        // Both branches make the same call with a0(1), so the value of mode does not change the
        // output. The changed argument is never read.
        switch (mode) {
            case 0: {
                int step = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                KeyringScreensKt.showExperimentalNote(item, c, step);
                break;
            }
            default: {
                int step = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                KeyringScreensKt.showExperimentalNote(item, c, step);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
