/*
 * Stores the arguments of one of three composable calls and replays it in invoke, chosen by
 * variant: 0 for PassEntryComposables.KeyProtectionSheet, 1 for KeyDetailHelpers.SubkeysSection,
 * any other value for KeyUiHelpers.showKeyserverItem. Each constructor fixes variant itself, so
 * the argument types it accepts decide how invoke later casts first through fifth. The three
 * booleans and action are passed without casts, but their positions in the call differ per
 * variant.
 */
package app.keydetail;

import java.util.List;

import app.keyserver.KeyServer;
import app.pairing2.KeyUiHelpers;
import app.pairing2.PassEntryComposables;
import kotlin.Unit;

public final class MultiModeTask implements tb.e_2 {
    public final int variant;
    public final Object first;
    public final boolean flag1;
    public final boolean flag2;
    public final Object second;
    public final Object third;
    public final boolean flag3;
    /**
     * Declared gb.e_2, yet the constructors assign tb.f_2, tb.c_2 or tb.a_2 values, which compiles
     * only because each of those types is assignable to gb.e_2.
     */
    public final gb.e_2 fourth;
    public final gb.e_2 fifth;
    public final tb.a_2 action;

    public MultiModeTask(String first, boolean flag1, boolean flag2, String second, String third, boolean flag3,
            tb.f_2 fourth, tb.f_2 fifth, tb.a_2 action, int flags) {
        this.variant = 0;
        this.first = first;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.second = second;
        this.third = third;
        this.flag3 = flag3;
        this.fourth = fourth;
        this.fifth = fifth;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (variant) {
            case 0:
                {
                    String first = (String) this.first;
                    String second = (String) this.second;
                    String third = (String) this.third;
                    tb.f_2 fourth = (tb.f_2) this.fourth;
                    tb.f_2 fifth = (tb.f_2) this.fifth;
                    a2.p_2 composer1 = (a2.p_2) composer;
                    // flag3 goes after third here, before the two tb.f_2 callbacks, with action
                    // last.
                    PassEntryComposables.KeyProtectionSheet(first, flag1, flag2, second, third, flag3, fourth, fifth,
                            action, composer1, a2.d_2.a0(1));
                    break;
                }
            case 1:
                {
                    List first = (List) this.first;
                    tb.c_2 second = (tb.c_2) this.second;
                    tb.c_2 third = (tb.c_2) this.third;
                    tb.c_2 fourth = (tb.c_2) this.fourth;
                    tb.c_2 fifth = (tb.c_2) this.fifth;
                    a2.p_2 composer1 = (a2.p_2) composer;
                    // Variant 1 passes action third and flag3 last, in the order of the second
                    // constructor's parameters.
                    KeyDetailHelpers.SubkeysSection(first, flag1, action, flag2, second, third, fourth, fifth, flag3,
                            composer1, a2.d_2.a0(1));
                    break;
                }
            default:
                {
                    KeyServer first = (KeyServer) this.first;
                    tb.c_2 second = (tb.c_2) this.second;
                    tb.c_2 third = (tb.c_2) this.third;
                    tb.a_2 fourth = (tb.a_2) this.fourth;
                    tb.a_2 fifth = (tb.a_2) this.fifth;
                    a2.p_2 composer1 = (a2.p_2) composer;
                    // Variant 2 passes action before fourth and flag3 between fourth and fifth, as
                    // in the third constructor.
                    KeyUiHelpers.showKeyserverItem(first, flag1, flag2, second, third, action, fourth, flag3, fifth,
                            composer1, a2.d_2.a0(1));
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    /**
     * Fixes variant 1; second through fifth are all tb.c_2 here, so swapping two of them compiles
     * but rewires SubkeysSection's handlers.
     */
    public MultiModeTask(List first, boolean flag1, tb.a_2 action, boolean flag2, tb.c_2 second, tb.c_2 third,
            tb.c_2 fourth, tb.c_2 fifth, boolean flag3, int flags) {
        this.variant = 1;
        this.first = first;
        this.flag1 = flag1;
        this.action = action;
        this.flag2 = flag2;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.flag3 = flag3;
    }

    /**
     * Fixes variant 2; fourth and fifth are tb.a_2 and are cast back to that type in invoke's
     * default branch.
     */
    public MultiModeTask(KeyServer first, boolean flag1, boolean flag2, tb.c_2 second, tb.c_2 third, tb.a_2 action,
            tb.a_2 fourth, boolean flag3, tb.a_2 fifth, int flags) {
        this.variant = 2;
        this.first = first;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.second = second;
        this.third = third;
        this.action = action;
        this.fourth = fourth;
        this.flag3 = flag3;
        this.fifth = fifth;
    }
}
