/*
 * Defers one of three row calls chosen by classId: 0 calls ImportScreensKt.ImportInfoRow, 1 calls
 * LabeledValueKt.LabeledValue, and any other value calls ActionItemRowKt.ActionItemRow. The two
 * Object fields hold two Strings for the first two calls and an ActionItem with an a_2 click
 * handler for the last, and invoke casts them back to match.
 */
package app.keydetail;

import app.compose.runtime.d_2;
import app.compose.runtime.p_2;
import cardui.LabeledValueKt;
import kotlin.Unit;
import model.ActionItem;
import tb.a_2;
import tb.e_2;
import widgets.ActionItemRowKt;

public final class KeyDialogAction implements e_2 {
    // Selects which of the merged call sites this lambda stands for.
    public final int classId;
    public final Object $first;
    public final Object $second;
    public final boolean $enabled;
    public final int $$changed;
    public final int $$default;

    /**
     * Stores Strings, so callers must pass classId 0 or 1; any other value reaches the default
     * branch, where casting a non-null String to ActionItem throws ClassCastException.
     */
    public KeyDialogAction(int changed, int defaults, int classId, String first, String second, boolean enabled) {
        this.classId = classId;
        this.$first = first;
        this.$second = second;
        this.$enabled = enabled;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        // Every branch sets the low bit of the changed flags before d_2.a0 and passes $$default
        // through as given; for example, changed 0 becomes 1.
        switch (this.classId) {
            case 0: {
                String first = (String) this.$first;
                String second = (String) this.$second;
                p_2 $composer = (p_2) composer;
                ImportScreensKt.ImportInfoRow(first, second, this.$enabled, $composer, d_2.a0(this.$$changed | 1), this.$$default);
                break;
            }
            case 1: {
                String first = (String) this.$first;
                String second = (String) this.$second;
                p_2 $composer = (p_2) composer;
                LabeledValueKt.LabeledValue(first, second, this.$enabled, $composer, d_2.a0(this.$$changed | 1), this.$$default);
                break;
            }
            default: {
                ActionItem item = (ActionItem) this.$first;
                a_2 onClick = (a_2) this.$second;
                p_2 $composer = (p_2) composer;
                ActionItemRowKt.ActionItemRow(item, onClick, m2.n_2.a, this.$enabled, $composer, d_2.a0(this.$$changed | 1), this.$$default);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Fixes classId at 2 so invoke takes the default branch, whose casts fit the ActionItem and
     * a_2 stored here.
     */
    public KeyDialogAction(ActionItem item, a_2 onClick, boolean enabled, int changed, int defaults) {
        this.classId = 2;
        this.$first = item;
        this.$second = onClick;
        this.$enabled = enabled;
        this.$$changed = changed;
        this.$$default = defaults;
    }
}
