package app.keydetail;

import app.pairing2.KeyringScreensKt;
import app.pgp.KeyAlgorithm;
import kotlin.Unit;

/** Forwards to {@code KeyringScreensKt.showExperimentalNote}. */
public final class DelegateContent implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final KeyAlgorithm item;

    public DelegateContent(KeyAlgorithm item, int mode) {
        this.mode = mode;
        this.item = item;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (mode) {
            case 0: {
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                // This uses the same skip rule as DialogContent: the low two bits of changed must
                // equal 2 and compat.B() must hold. Otherwise the note is shown.
                if ((((Number) changed).intValue() & 3) == 2 && c.getSkipping()) { c.skipToGroupEnd(); } else {
                    // The last argument is a literal 0, whereas SwitchableAction passes a0(1). All
                    // three modes run identical code.
                    KeyringScreensKt.showExperimentalNote(item, c, 0);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                if ((((Number) changed).intValue() & 3) == 2 && c.getSkipping()) { c.skipToGroupEnd(); } else {
                    KeyringScreensKt.showExperimentalNote(item, c, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                if ((((Number) changed).intValue() & 3) == 2 && c.getSkipping()) { c.skipToGroupEnd(); } else {
                    KeyringScreensKt.showExperimentalNote(item, c, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
