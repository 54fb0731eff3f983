package app.keydetail;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * Redraws IconLabelRow with the captured icon, label, color, enabled flag and click handler.
 */
public final class KeyEncryptAction implements Function2 {
    public final ImageVector $icon;
    public final String $label;
    public final long $color;
    public final boolean $enabled;
    public final Function0 $onClick;
    public final int $$default;

    public KeyEncryptAction(ImageVector icon, String label, long color, boolean enabled, Function0 onClick, int changed, int defaults) {
        this.$icon = icon;
        this.$label = label;
        this.$color = color;
        this.$enabled = enabled;
        this.$onClick = onClick;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        Composer $composer = (Composer) composer;
        // The defaults mask is forwarded unchanged as the last argument to IconLabelRow.
        KeyDetailScreenKt.IconLabelRow(this.$icon, this.$label, this.$color, this.$enabled, this.$onClick, $composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), this.$$default);
        return Unit.INSTANCE;
    }
}
