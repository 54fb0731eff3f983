/*
 * Composable callback that either calls activity.compat.O() or renders
 * KeyringScreensKt.showExperimentalNote for the stored item with 0 as the last argument. All three
 * mode branches are identical, so mode has no effect on the outcome.
 */
package app.keydetail;

import app.pairing2.KeyringScreensKt;
import app.pgp.KeyAlgorithm;
import kotlin.Unit;

/** Forwards to {@code KeyringScreensKt.showExperimentalNote}. */
public final class DelegateContent implements tb.e_2 {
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
                a2.p_2 c = (a2.p_2) composer;
                // The O() path is taken only when the low two bits of changed equal 2 and
                // activity.compat.B() is true. For example, changed 6 gives 6 & 3 = 2 and consults
                // B(), while changed 3 gives 3 and always renders the note.
                if ((((Number) changed).intValue() & 3) == 2 && activity.compat.B()) { activity.compat.O(); } else {
                    KeyringScreensKt.showExperimentalNote(item, c, 0);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                a2.p_2 c = (a2.p_2) composer;
                if ((((Number) changed).intValue() & 3) == 2 && activity.compat.B()) { activity.compat.O(); } else {
                    KeyringScreensKt.showExperimentalNote(item, c, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                a2.p_2 c = (a2.p_2) composer;
                if ((((Number) changed).intValue() & 3) == 2 && activity.compat.B()) { activity.compat.O(); } else {
                    KeyringScreensKt.showExperimentalNote(item, c, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
