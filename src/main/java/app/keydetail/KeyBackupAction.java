package app.keydetail;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import androidx.compose.ui.text.TextStyle;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class KeyBackupAction implements Function2 {
    // Selects which of the merged call sites this lambda stands for.
    public final int classId;
    public final String $text;
    public final TextStyle $style;
    public final long $color;
    public final Function1 $onClick;
    public final int $$changed;

    public KeyBackupAction(String text, TextStyle style, long color, Function1 onClick, int changed, int classId) {
        this.classId = classId;
        this.$text = text;
        this.$style = style;
        this.$color = color;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        // Both branches call CopyableEmailRow identically, so classId does not change what is
        // drawn.
        switch (this.classId) {
            case 0: {
                Composer $composer = (Composer) composer;
                // The saved changed mask is OR-ed with 1, so the low bit is always set: changed 6
                // becomes 7.
                KeyDetailScreenKt.CopyableEmailRow(this.$text, this.$style, this.$color, this.$onClick, $composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            }
            default: {
                Composer $composer = (Composer) composer;
                KeyDetailScreenKt.CopyableEmailRow(this.$text, this.$style, this.$color, this.$onClick, $composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
