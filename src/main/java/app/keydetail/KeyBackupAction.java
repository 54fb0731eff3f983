/*
 * Adapts a two-argument invoke into a call of KeyDetailScreenKt.CopyableEmailRow with the text,
 * style, color and click handler captured at construction. Both branches of the classId switch
 * make the same call, so classId does not change the outcome.
 */
package app.keydetail;

import app.compose.runtime.d_2;
import app.compose.runtime.p_2;
import kotlin.Unit;
import t3.h0_2;
import tb.c_2;
import tb.e_2;

public final class KeyBackupAction implements e_2 {
    // Selects which of the merged call sites this lambda stands for.
    public final int classId;
    public final String $text;
    public final h0_2 $style;
    public final long $color;
    public final c_2 $onClick;
    public final int $$changed;

    public KeyBackupAction(String text, h0_2 style, long color, c_2 onClick, int changed, int classId) {
        this.classId = classId;
        this.$text = text;
        this.$style = style;
        this.$color = color;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        switch (this.classId) {
            case 0: {
                p_2 $composer = (p_2) composer;
                KeyDetailScreenKt.CopyableEmailRow(this.$text, this.$style, this.$color, this.$onClick, $composer, d_2.a0(this.$$changed | 1));
                break;
            }
            default: {
                p_2 $composer = (p_2) composer;
                KeyDetailScreenKt.CopyableEmailRow(this.$text, this.$style, this.$color, this.$onClick, $composer, d_2.a0(this.$$changed | 1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
