/*
 * Composable callback that ignores changed and renders KeyringScreensKt.showExperimentalNote for
 * the stored item, computing a2.d_2.a0(1) afresh on each call. Unlike DelegateContent it makes no
 * skip check and does not pass 0. Both branches are identical, so mode has no effect.
 */
package app.keydetail;

import app.pairing2.KeyringScreensKt;
import app.pgp.KeyAlgorithm;
import kotlin.Unit;

/** Forwards {@code item} to {@code KeyringScreensKt.showExperimentalNote}. */
public final class SwitchableAction implements tb.e_2 {
    public final int mode;
    public final KeyAlgorithm item;

    public SwitchableAction(KeyAlgorithm item, int cryptoOp, int mode) {
        this.mode = mode;
        this.item = item;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        a2.p_2 c = (a2.p_2) composer;
        switch (mode) {
            case 0: {
                int step = a2.d_2.a0(1);
                KeyringScreensKt.showExperimentalNote(item, c, step);
                break;
            }
            default: {
                int step = a2.d_2.a0(1);
                KeyringScreensKt.showExperimentalNote(item, c, step);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
