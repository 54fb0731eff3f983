/*
 * Replays one of two stored composable calls. The constructor that takes a String sets mode 1 and
 * leads to ShareTargetScreensKt.ResultTextCard. The one that takes an hb.c_2 sets mode 0 and leads
 * to KeyDetailUtils.HashAlgorithmPicker. $query holds whichever of the two types its constructor
 * received, and invoke casts it by mode.
 */
package app.keydetail;

import kotlin.Unit;
import app.sharetarget.ShareTargetScreensKt;

public final class ScreenFunction implements hb.e_2 {
    public final int mode;
    public final Object $query;
    public final boolean $loading;
    public final int $compatibleCount;
    public final int $incompatibleCount;

    public ScreenFunction(final int $compatibleCount, final int $incompatibleCount, final String $query, final boolean $loading) {
        this.mode = 1;
        this.$query = $query;
        this.$loading = $loading;
        this.$compatibleCount = $compatibleCount;
        this.$incompatibleCount = $incompatibleCount;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.mode) {
            case 0: {
                final hb.c_2 $query = (hb.c_2) this.$query;
                final a2.p_2 composer = (a2.p_2) o;
                ((Integer) o2).getClass();
                // Mode 0 passes a fixed a0(1), since that constructor does not store its $changed,
                // and passes $incompatibleCount last, unchanged.
                KeyDetailUtils.HashAlgorithmPicker(this.$compatibleCount, this.$loading, $query, composer, a2.d_2.a0(0x1), this.$incompatibleCount);
                break;
            }
            default: {
                final String $query2 = (String) this.$query;
                final a2.p_2 composer2 = (a2.p_2) o;
                ((Integer) o2).getClass();
                // Mode 1 sets the low bit of $compatibleCount before a0, so 4 becomes 5, and
                // passes $incompatibleCount as the final argument.
                ShareTargetScreensKt.ResultTextCard($query2, this.$loading, composer2, a2.d_2.a0(this.$compatibleCount | 0x1), this.$incompatibleCount);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public ScreenFunction(final int $compatibleCount, final boolean $loading, final hb.c_2 $query, final int $changed, final int $incompatibleCount) {
        this.mode = 0;
        this.$compatibleCount = $compatibleCount;
        this.$loading = $loading;
        this.$query = $query;
        this.$incompatibleCount = $incompatibleCount;
    }
}
