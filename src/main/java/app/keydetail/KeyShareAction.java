package app.keydetail;

import androidx.compose.runtime.Composer;
import cardui.TwoOptionsDialogKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Redraws TwoOptionsDialog with the captured title, message, flags and both callbacks when
 * invoked.
 */
public final class KeyShareAction implements Function2 {
    public final String $title;
    public final boolean $visible;
    public final String $message;
    public final boolean $copy;
    public final boolean $favorite;
    public final Function3 $onConfirm;
    public final Function0 $onCancel;

    public KeyShareAction(String title, boolean visible, String message, boolean copy, boolean favorite, Function3 onConfirm, Function0 onCancel, int changed) {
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
        Composer $composer = (Composer) composer;
        // Argument order must follow TwoOptionsDialog: title, visible, message, copy, favorite,
        // onConfirm, onCancel.
        TwoOptionsDialogKt.TwoOptionsDialog(this.$title, this.$visible, this.$message, this.$copy, this.$favorite, this.$onConfirm, this.$onCancel, $composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
