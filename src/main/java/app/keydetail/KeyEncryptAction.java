/*
 * Defers a call to KeyDetailScreenKt.IconLabelRow with the icon, label, color, enabled flag and
 * click handler captured at construction.
 */
package app.keydetail;

import app.compose.runtime.d_2;
import app.compose.runtime.p_2;
import kotlin.Unit;
import tb.a_2;
import tb.e_2;
import z2.f_2;

public final class KeyEncryptAction implements e_2 {
    public final f_2 $icon;
    public final String $label;
    public final long $color;
    public final boolean $enabled;
    public final a_2 $onClick;
    public final int $$default;

    /**
     * The changed argument is dropped, and invoke always passes d_2.a0(1); the defaults mask is
     * kept in $$default and forwarded as given. The second invoke argument is ignored.
     */
    public KeyEncryptAction(f_2 icon, String label, long color, boolean enabled, a_2 onClick, int changed, int defaults) {
        this.$icon = icon;
        this.$label = label;
        this.$color = color;
        this.$enabled = enabled;
        this.$onClick = onClick;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        p_2 $composer = (p_2) composer;
        KeyDetailScreenKt.IconLabelRow(this.$icon, this.$label, this.$color, this.$enabled, this.$onClick, $composer, d_2.a0(1), this.$$default);
        return Unit.INSTANCE;
    }
}
