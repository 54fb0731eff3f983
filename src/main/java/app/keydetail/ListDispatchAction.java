/*
 * Two-argument action that renders KeyDetailUtils.CertificatesSection with a stored item list and
 * two c_2 callbacks, forwarding the first invoke argument and returning Unit. The empty default
 * falls into case 0, so every mode makes the same call; padding is not stored.
 */
package app.keydetail;

import app.adapter.d_2;
import app.adapter.p_2;
import hb.c_2;
import hb.e_2;
import java.util.ArrayList;
import kotlin.Unit;

public final class ListDispatchAction implements e_2 {
    public final ArrayList items;
    public final c_2 onFirst;
    public final c_2 onSecond;
    public final int mode;

    public ListDispatchAction(
            ArrayList items,
            c_2 onFirst,
            c_2 onSecond,
            int padding,
            int mode) {
        this.mode = mode;
        this.items = items;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        p_2 composer2 = (p_2) composer;
        ((Integer) changed).intValue();
        switch (mode) {
            default: {
            }
            // fallthrough
            case 0: {
                int flags = d_2.a0(1);
                // items is held by reference, so changes made to the list after construction are
                // seen when this call runs.
                KeyDetailUtils.CertificatesSection(items, onFirst, onSecond, composer2, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
