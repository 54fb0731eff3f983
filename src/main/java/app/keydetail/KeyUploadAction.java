package app.keydetail;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class KeyUploadAction implements Function2 {
    // Selects which of the merged call sites this lambda stands for.
    public final int classId;
    public final boolean $present;
    public final boolean $strongBoxBacked;

    /**
     * Parameter order differs from field order: classId comes second, before the two flags.
     */
    public KeyUploadAction(int changed, int classId, boolean present, boolean strongBoxBacked) {
        this.classId = classId;
        this.$present = present;
        this.$strongBoxBacked = strongBoxBacked;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        // classId 0 renders DuplicateNotice; any other value renders KeyTypeLabel, both with the
        // same two flags in the same order.
        switch (this.classId) {
            case 0: {
                boolean present = this.$present;
                boolean backed = this.$strongBoxBacked;
                Composer $composer = (Composer) composer;
                ImportScreensKt.DuplicateNotice(present, backed, $composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
            default: {
                boolean present = this.$present;
                boolean backed = this.$strongBoxBacked;
                Composer $composer = (Composer) composer;
                KeyDetailScreenKt.KeyTypeLabel(present, backed, $composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
