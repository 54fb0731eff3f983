/*
 * Holds one item's title, subtitle, enabled and checked flags and its toggle callback, and replays
 * them into CertifierLookup.configItem when invoked with an a2.p_2 and an Integer.
 */
package app.keydetail;

import certifier.CertifierLookup;
import kotlin.Unit;

public final class ConfigCallback implements hb.e_2 {
    public final String $title;
    public final String $subtitle;
    public final boolean $enabled;
    public final boolean $checked;
    public final hb.c_2 $onToggle;
    public final int $$changed;
    public final int $$default;

    public ConfigCallback(final String $title, final String $subtitle, final boolean $enabled, final boolean $checked, final hb.c_2 $onToggle, final int $$changed, final int $$default) {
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
        final a2.p_2 composer = (a2.p_2) o;
        ((Integer) o2).getClass();
        // $$changed gets its low bit set before a2.d_2.a0, so 0x30 becomes 0x31, while $$default
        // goes through unchanged; the Integer argument is only type-checked.
        CertifierLookup.configItem(this.$title, this.$subtitle, this.$enabled, this.$checked, this.$onToggle, composer, a2.d_2.a0(this.$$changed | 0x1), this.$$default);
        return Unit.INSTANCE;
    }
}
