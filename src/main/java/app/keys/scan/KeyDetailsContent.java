/*
 * Captures every argument of KeyDetailHelpers.TextDialog and replays the call whenever it is
 * invoked with a Composer, so the dialog can be passed around as a two-argument composable.
 */
package app.keys.scan;

import app.compose.runtime.d_2;
import androidx.compose.runtime.Composer;
import app.keydetail.KeyDetailHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import m2.q_2;
import t3.h0_2;

public final class KeyDetailsContent implements Function2 {
    public final String label;
    public final String hint;
    public final Function1 onClick;
    public final q_2 colors;
    public final h0_2 state;
    public final float width;
    public final float height;
    public final int flags;
    public final int index;

    public KeyDetailsContent(String label, String hint, Function1 onClick, q_2 colors, h0_2 state, float width, float height, int flags, int index) {
        this.label = label;
        this.hint = hint;
        this.onClick = onClick;
        this.colors = colors;
        this.state = state;
        this.width = width;
        this.height = height;
        this.flags = flags;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Only flags feeds the change flags, after ORing in 1 (flags 4 becomes 5); index is passed
        // through unchanged as the final argument.
        KeyDetailHelpers.TextDialog(this.label, this.hint, this.onClick, this.colors, this.state, this.width, this.height, composer, d_2.updateChangedFlags(this.flags | 1), this.index);
        return Unit.INSTANCE;
    }
}
