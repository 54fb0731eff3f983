package app.keydetail;

import qrimage.CertifierLookup;
import kotlin.Unit;

/**
 * Replays CertifierLookup.configItem with the captured arguments. $$changed is ORed with 1 before
 * updateChangedFlags, e.g. 4 becomes 5, while $$default passes through unchanged. A non-Integer o2 throws
 * ClassCastException.
 */
public final class ConfigCallback implements kotlin.jvm.functions.Function2 {
    public final String $title;
    public final String $subtitle;
    public final boolean $enabled;
    public final boolean $checked;
    public final kotlin.jvm.functions.Function1 $onToggle;
    public final int $$changed;
    public final int $$default;

    public ConfigCallback(final String $title, final String $subtitle, final boolean $enabled, final boolean $checked, final kotlin.jvm.functions.Function1 $onToggle, final int $$changed, final int $$default) {
        this.$title = $title;
        this.$subtitle = $subtitle;
        this.$enabled = $enabled;
        this.$checked = $checked;
        this.$onToggle = $onToggle;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Integer) o2).getClass();
        CertifierLookup.configItem(this.$title, this.$subtitle, this.$enabled, this.$checked, this.$onToggle, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1), this.$$default);
        return Unit.INSTANCE;
    }
}
