/*
 * Defers a call to KeyDetailScreenKt.TextRow for one PGPKeyEntity and its confirm handler. Both
 * branches of the classId switch make that same call, so classId has no effect on what invoke
 * does.
 */
package app.keydetail;

import com.zaldavia.android.data.PGPKeyEntity;

import app.compose.runtime.d_2;
import app.compose.runtime.p_2;
import kotlin.Unit;
import tb.a_2;
import tb.e_2;

public final class KeyExportAction implements e_2 {
    // Selects which of the merged call sites this lambda stands for.
    public final int classId;
    public final PGPKeyEntity $key;
    public final a_2 $onConfirm;

    /**
     * changed is not stored; invoke passes d_2.a0(1) in its place and ignores its own second
     * argument.
     */
    public KeyExportAction(PGPKeyEntity key, a_2 onConfirm, int changed, int classId) {
        this.classId = classId;
        this.$key = key;
        this.$onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        switch (this.classId) {
            case 0: {
                p_2 $composer = (p_2) composer;
                KeyDetailScreenKt.TextRow(this.$key, this.$onConfirm, $composer, d_2.a0(1));
                break;
            }
            default: {
                p_2 $composer = (p_2) composer;
                KeyDetailScreenKt.TextRow(this.$key, this.$onConfirm, $composer, d_2.a0(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
