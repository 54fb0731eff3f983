/*
 * Defers one of two calls on the same pair of booleans: classId 0 calls
 * ImportScreensKt.DuplicateNotice, and any other value, for example 1, calls
 * KeyDetailScreenKt.KeyTypeLabel.
 */
package app.keydetail;

import app.compose.runtime.d_2;
import app.compose.runtime.p_2;
import kotlin.Unit;
import tb.e_2;

public final class KeyUploadAction implements e_2 {
    // Selects which of the merged call sites this lambda stands for.
    public final int classId;
    public final boolean $present;
    public final boolean $strongBoxBacked;

    /**
     * Arguments come in the order changed, classId, present, strongBoxBacked. Swapping the two
     * booleans still compiles but feeds the wrong values to both targets. changed itself is
     * discarded, since invoke passes d_2.a0(1).
     */
    public KeyUploadAction(int changed, int classId, boolean present, boolean strongBoxBacked) {
        this.classId = classId;
        this.$present = present;
        this.$strongBoxBacked = strongBoxBacked;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        switch (this.classId) {
            case 0: {
                boolean present = this.$present;
                boolean backed = this.$strongBoxBacked;
                p_2 $composer = (p_2) composer;
                ImportScreensKt.DuplicateNotice(present, backed, $composer, d_2.a0(1));
                break;
            }
            default: {
                boolean present = this.$present;
                boolean backed = this.$strongBoxBacked;
                p_2 $composer = (p_2) composer;
                KeyDetailScreenKt.KeyTypeLabel(present, backed, $composer, d_2.a0(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
