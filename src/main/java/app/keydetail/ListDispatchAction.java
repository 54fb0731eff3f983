package app.keydetail;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.ArrayList;
import kotlin.Unit;

public final class ListDispatchAction implements Function2 {
    public final ArrayList items;
    public final Function1 onFirst;
    public final Function1 onSecond;
    public final int mode;

    /**
     * padding is ignored; only mode, items and the two callbacks are kept.
     */
    public ListDispatchAction(
            ArrayList items,
            Function1 onFirst,
            Function1 onSecond,
            int padding,
            int mode) {
        this.mode = mode;
        this.items = items;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        // Any mode falls through into case 0, so every instance renders CertificatesSection with
        // the same arguments.
        switch (mode) {
            default: {
            }
            // fallthrough
            case 0: {
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                KeyDetailUtils.CertificatesSection(items, onFirst, onSecond, composer2, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
