/*
 * Replays a call to AppUtils.trustIndicator with a stored TrustLevel, style, progress and label
 * whenever invoked with a Composer, so the indicator can be handed around as a two-argument
 * composable.
 */
package app.keys.scan;

import app.compose.runtime.d_2;
import androidx.compose.runtime.Composer;
import app.dorlelor.TrustLevel;
import app.keyscan.ui.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import m2.q_2;

public final class ProgressBarContent implements Function2 {
    public final int kind;
    public final TrustLevel state;
    public final q_2 style;
    public final float progress;
    public final String label;
    /**
     * Used only as change-flag bits, not passed as a separate argument.
     */
    public final int width;
    public final int height;

    public ProgressBarContent(TrustLevel state, q_2 style, float progress, String label, int width, int height, int kind) {
        this.kind = kind;
        this.state = state;
        this.style = style;
        this.progress = progress;
        this.label = label;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both kinds issue the same call; width ORed with 1 becomes the change flags (width 8
        // gives 9), and height is forwarded unchanged as the last argument.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                AppUtils.trustIndicator(this.state, this.style, this.progress, this.label, composer, d_2.updateChangedFlags(this.width | 1), this.height);
                break;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                AppUtils.trustIndicator(this.state, this.style, this.progress, this.label, composer, d_2.updateChangedFlags(this.width | 1), this.height);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
