/*
 * Zero-argument callback that hands the stored KeyAlgorithm to the stored Function1 and returns
 * Unit. Every mode branch makes the identical call, so the mode set at construction does not
 * change the outcome, and any value other than 0 or 1 takes the default branch.
 */
package app.keydetail;

import app.pgp.KeyAlgorithm;
import kotlin.Unit;

/** Passes the stored item to its callback when invoked. */
public final class ClickAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final kotlin.jvm.functions.Function1 callback;
    public final KeyAlgorithm item;

    public ClickAction(int mode, KeyAlgorithm item, kotlin.jvm.functions.Function1 callback) {
        this.mode = mode;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                callback.invoke(item);
                break;
            }
            case 1: {
                callback.invoke(item);
                break;
            }
            default: {
                callback.invoke(item);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
