/*
 * Captures every argument of AppHelpers.showPinTextField and replays the call with the supplied
 * Composer, so the field can be passed as a two-argument composable.
 */
package app.keys.scan;

import app.compose.runtime.d_2;
import androidx.compose.runtime.Composer;
import app.ui.AppHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import m2.q_2;

public final class SubmitContent implements Function2 {
    public final String title;
    public final Function1 tint;
    public final String hint;
    public final boolean enabled;
    public final q_2 style;
    /**
     * Forwarded as an ordinary argument; the change flags come from width instead.
     */
    public final int flags;
    public final Function0 action;
    public final int width;
    public final int height;

    public SubmitContent(String title, Function1 tint, String hint, boolean enabled, q_2 style, int flags, Function0 action, int width, int height) {
        this.title = title;
        this.tint = tint;
        this.hint = hint;
        this.enabled = enabled;
        this.style = style;
        this.flags = flags;
        this.action = action;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // width ORed with 1 becomes the change flags (width 2 gives 3), and height is passed last
        // unchanged.
        AppHelpers.showPinTextField(this.title, this.tint, this.hint, this.enabled, this.style, this.flags, this.action, composer, d_2.updateChangedFlags(this.width | 1), this.height);
        return Unit.INSTANCE;
    }
}
