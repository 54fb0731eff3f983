package app.keydetail;

import com.zaldavia.android.data.PGPKeyEntity;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class KeyExportAction implements Function2 {
    // Selects which of the merged call sites this lambda stands for.
    public final int classId;
    public final PGPKeyEntity $key;
    public final Function0 $onConfirm;

    public KeyExportAction(PGPKeyEntity key, Function0 onConfirm, int changed, int classId) {
        this.classId = classId;
        this.$key = key;
        this.$onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        // Both branches make the same TextRow call, so every classId renders the same row.
        switch (this.classId) {
            case 0: {
                Composer $composer = (Composer) composer;
                KeyDetailScreenKt.TextRow(this.$key, this.$onConfirm, $composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
            default: {
                Composer $composer = (Composer) composer;
                KeyDetailScreenKt.TextRow(this.$key, this.$onConfirm, $composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
        }
        // The composable call is made for its effect; the lambda always returns Unit.
        return Unit.INSTANCE;
    }
}
