/*
 * Delays a call to ShareTargetKt.signerInfo with a stored text and highlighted flag until it is
 * invoked with a Composer and an Integer.
 */
package app.share;

import app.compose.runtime.Composer;
import app.compose.runtime.Updater;
import functions.Function2;
import kotlin.Unit;

public final class FlagLambda implements Function2 {
    public final boolean highlighted;
    public final String text;
    public final int changed;
    public final int defaultFlags;

    public FlagLambda(String data, boolean hide, int bounding, int i) {
        this.text = data;
        this.highlighted = hide;
        this.changed = bounding;
        this.defaultFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The stored changed value gets its lowest bit set before going through
        // Updater.changedFlags, so 0 becomes 1. defaultFlags is forwarded unchanged.
        ShareTargetKt.signerInfo(this.text, this.highlighted, composer, Updater.changedFlags(this.changed | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
