/*
 * Adapts two composable screens to a two-argument callback. The kind fixed at construction decides
 * which one invoke renders: the key-not-found message or a centered progress indicator. Both are
 * given the same list and the stored flags, passed through a2.d_2.a0.
 */
package app.keydetail;

import kotlin.Unit;
import app.pairing2.KeyDetailScreens;

public final class ActionBarContent implements tb.e_2 {
    public final f1.f1_2 list;
    public final int flags;
    public final int kind;

    public ActionBarContent(final f1.f1_2 list, final int flags, final int kind) {
        this.kind = kind;
        this.list = list;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Kind 0 selects the message; every other kind value falls to the progress branch.
        switch (kind) {
            case 0: {
                final a2.p_2 composer = (a2.p_2)o;
                ((Integer)o2).intValue();
                // Bit 0 is forced on in the flags before a2.d_2.a0 derives the value passed on.
                // The Integer argument is only cast, so a non-Integer throws ClassCastException.
                final int changed = a2.d_2.a0(this.flags | 0x1);
                KeyDetailScreens.KeyNotFoundMessage(list, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                final a2.p_2 composer2 = (a2.p_2)o;
                ((Integer)o2).intValue();
                final int changed2 = a2.d_2.a0(this.flags | 0x1);
                KeyDetailScreens.CenteredProgress(list, composer2, changed2);
                return Unit.INSTANCE;
            }
        }
    }
}
