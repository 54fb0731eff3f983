/*
 * Two-argument action that passes a stored KeyAlgorithm and the first invoke argument to
 * AppHelpers.keyGenerateStatus, then returns Unit. Mode 0, mode 1 and any other mode all make this
 * same call, and the padding constructor argument is not stored.
 */
package app.keydetail;

import app.adapter.d_2;
import app.adapter.p_2;
import app.ui.util.AppHelpers;
import hb.e_2;
import kotlin.Unit;
import app.pgp.KeyAlgorithm;

public final class FileAction implements e_2 {
    public final KeyAlgorithm file;
    public final int mode;

    public FileAction(KeyAlgorithm file, int padding, int mode) {
        this.mode = mode;
        this.file = file;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        p_2 composer2 = (p_2) composer;
        ((Integer) changed).intValue();
        switch (mode) {
            // The empty default falls through into case 0, so an unknown mode behaves like mode 0.
            default: {
            }
            // fallthrough
            case 0: {
                int flags = d_2.a0(1);
                AppHelpers.keyGenerateStatus(file, composer2, flags);
                break;
            }
            case 1: {
                int flags = d_2.a0(1);
                AppHelpers.keyGenerateStatus(file, composer2, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
