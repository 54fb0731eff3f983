/*
 * Defers a call to TwoOptionsDialogKt.TwoOptionsDialog, replaying the title, visibility, message,
 * two flags, confirm handler and cancel handler held from construction on every invoke.
 */
package app.keydetail;

import app.compose.runtime.d_2;
import app.compose.runtime.p_2;
import cardui.TwoOptionsDialogKt;
import kotlin.Unit;
import tb.a_2;
import tb.e_2;
import tb.f_2;

public final class KeyShareAction implements e_2 {
    public final String $title;
    public final boolean $visible;
    public final String $message;
    public final boolean $copy;
    public final boolean $favorite;
    public final f_2 $onConfirm;
    public final a_2 $onCancel;

    /**
     * The changed argument is not kept, and invoke always passes d_2.a0(1). The composer must be a
     * p_2, or the cast throws ClassCastException.
     */
    public KeyShareAction(String title, boolean visible, String message, boolean copy, boolean favorite, f_2 onConfirm, a_2 onCancel, int changed) {
        this.$title = title;
        this.$visible = visible;
        this.$message = message;
        this.$copy = copy;
        this.$favorite = favorite;
        this.$onConfirm = onConfirm;
        this.$onCancel = onCancel;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        p_2 $composer = (p_2) composer;
        TwoOptionsDialogKt.TwoOptionsDialog(this.$title, this.$visible, this.$message, this.$copy, this.$favorite, this.$onConfirm, this.$onCancel, $composer, d_2.a0(1));
        return Unit.INSTANCE;
    }
}
