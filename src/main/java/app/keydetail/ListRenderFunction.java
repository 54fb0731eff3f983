/*
 * Captures a notation list, a flag and a copy callback, and replays them into
 * KeyDetailUtils.NotationsSection when invoked with an a2.p_2 and an Integer.
 */
package app.keydetail;

import java.util.List;

import kotlin.Unit;

public final class ListRenderFunction implements hb.e_2 {
    public final int mode;
    public final List $items;
    public final boolean $expirationCompatible;
    public final hb.a_2 $onCopyNotation;

    /**
     * The $changed argument is not stored, so invoke passes a0(1) in its place.
     */
    public ListRenderFunction(final List $items, final boolean $expirationCompatible, final hb.a_2 $onCopyNotation, final int $changed, final int mode) {
        this.mode = mode;
        this.$items = $items;
        this.$expirationCompatible = $expirationCompatible;
        this.$onCopyNotation = $onCopyNotation;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int mode = this.mode;
        final a2.p_2 composer = (a2.p_2) o;
        ((Integer) o2).getClass();
        // Both mode branches make the same call, so mode has no effect; the Integer argument is
        // only type-checked.
        switch (mode) {
            case 0: {
                KeyDetailUtils.NotationsSection(this.$items, this.$expirationCompatible, this.$onCopyNotation, composer, a2.d_2.a0(0x1));
                break;
            }
            default: {
                KeyDetailUtils.NotationsSection(this.$items, this.$expirationCompatible, this.$onCopyNotation, composer, a2.d_2.a0(0x1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
