package app.keydetail;

import androidx.compose.runtime.Composer;
import app.ui.util.AppHelpers;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.pgp.KeyAlgorithm;

public final class FileAction implements Function2 {
    public final KeyAlgorithm file;
    public final int mode;

    /**
     * padding is not stored; the field file holds the KeyAlgorithm passed in.
     */
    public FileAction(KeyAlgorithm file, int padding, int mode) {
        this.mode = mode;
        this.file = file;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        // Every mode, including unknown ones through the fallthrough, ends in the same
        // keyGenerateStatus call, so mode does not change the output.
        switch (mode) {
            default: {
            }
            // fallthrough
            case 0: {
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                AppHelpers.keyGenerateStatus(file, composer2, flags);
                break;
            }
            case 1: {
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                AppHelpers.keyGenerateStatus(file, composer2, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
