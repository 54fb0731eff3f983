/*
 * Two-argument action that renders one of two subkey sections from KeyDetailUtils with the same
 * stored list, text and callback: mode 0 selects SigningSubkeySection and any other mode selects
 * SshSubkeySection. The first invoke argument is forwarded, the second is only unboxed, and
 * padding is not stored.
 */
package app.keydetail;

import app.adapter.d_2;
import app.adapter.p_2;
import hb.c_2;
import hb.e_2;
import java.util.List;
import kotlin.Unit;

public final class ListSelectAction implements e_2 {
    public final List items;
    public final String text;
    public final c_2 callback;
    public final int mode;

    public ListSelectAction(
            List items,
            String text,
            c_2 callback,
            int padding,
            int mode) {
        this.mode = mode;
        this.items = items;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        p_2 composer2 = (p_2) composer;
        ((Integer) changed).intValue();
        switch (mode) {
            case 0: {
                int flags = d_2.a0(1);
                KeyDetailUtils.SigningSubkeySection(items, text, callback, composer2, flags);
                break;
            }
            // Any nonzero mode, not only 1, reaches the SSH section, so an unexpected mode shows
            // SSH subkeys rather than failing.
            default: {
                int flags = d_2.a0(1);
                KeyDetailUtils.SshSubkeySection(items, text, callback, composer2, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
