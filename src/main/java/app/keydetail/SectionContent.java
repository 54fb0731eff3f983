/*
 * Renders the key list section for a stored list and two callbacks through a two-argument
 * callback.
 */
package app.keydetail;

import java.util.ArrayList;

import kotlin.Unit;

public final class SectionContent implements tb.e_2 {
    public final ArrayList items;
    public final tb.c_2 callbackA;
    public final tb.c_2 callbackB;
    public final int kind;

    public SectionContent(final ArrayList items, final tb.c_2 callbackA, final tb.c_2 callbackB, final int n, final int kind) {
        this.kind = kind;
        this.items = items;
        this.callbackA = callbackA;
        this.callbackB = callbackB;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (kind) {
            // Kind 1 and every other kind make the same KeyListSection call with the same
            // arguments, so kind does not change the output.
            case 1: {
                final a2.p_2 composer = (a2.p_2)o;
                ((Integer)o2).getClass();
                // The changed value is always a2.d_2.a0(1), and the Integer argument is only cast.
                final int changed = a2.d_2.a0(1);
                KeyDetailHelpers.KeyListSection(items, callbackA, callbackB, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                final a2.p_2 composer2 = (a2.p_2)o;
                ((Integer)o2).getClass();
                final int changed2 = a2.d_2.a0(1);
                KeyDetailHelpers.KeyListSection(items, callbackA, callbackB, composer2, changed2);
                return Unit.INSTANCE;
            }
        }
    }
}
