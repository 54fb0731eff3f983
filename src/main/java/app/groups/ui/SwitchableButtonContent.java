/*
 * Supplies the button body for one of three modes, each calling m4_2.n with an action, a boolean
 * derived from valueState or fixed, and shared content from DialogLambdas, SettingKeys or
 * ListComposables. Mode 0 passes the inverse of a Boolean state. Mode 1 passes a remembered
 * GuardedAction together with false. The default mode passes true only when a String state is
 * non-empty.
 */
package app.groups.ui;

import app.keydetail.SettingKeys;

import app.obleza.ListComposables;

import app.pgp.ui.GuardedAction;

import kotlin.Unit;

import w1.m4_2;

public final class SwitchableButtonContent implements hb.e_2 {
    public final a2.c1_2 valueState;
    public final hb.a_2 onClick;
    public final int mode;

    /**
     * Fixes mode 1; the other constructor takes any mode, and values other than 0 and 1 run the
     * default branch.
     */
    public SwitchableButtonContent(a2.c1_2 valueState, hb.a_2 onClick) {
        this.mode = 1;
        this.valueState = valueState;
        this.onClick = onClick;
    }

    public SwitchableButtonContent(hb.a_2 onClick, a2.c1_2 valueState, int mode) {
        this.mode = mode;
        this.onClick = onClick;
        this.valueState = valueState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        a2.p_2 c = (a2.p_2)p1;
        boolean z = true;
        switch (this.mode) {
            case 0: {
                if((((Number)p2).intValue() & 3) != 2 || !c.B()) {
                    // valueState must hold a Boolean here: true gives false in the third argument,
                    // and false gives true.
                    m4_2.n(this.onClick, null, !((Boolean)this.valueState.getValue()).booleanValue(), null, null, null, DialogLambdas.secondaryContent, c, 805306368, 506);
                } else {
                    c.O();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                if((((Number)p2).intValue() & 3) != 2 || !c.B()) {
                    c.U(-1522773905);
                    // Recreate the click action only when its inputs changed.
                    boolean changed = c.f(this.valueState) | c.f(this.onClick);
                    Object remembered = c.K();
                    if(changed || remembered == a2.l_2.a) {
                        remembered = new GuardedAction(this.onClick, this.valueState, 8);
                        c.e0(remembered);
                    }
                    c.p(false);
                    m4_2.n(((hb.a_2)remembered), null, false, null, null, null, SettingKeys.buttonContent, c, 805306368, 510);
                } else {
                    c.O();
                }
                return Unit.INSTANCE;
            }
            default: {
                if((((Number)p2).intValue() & 3) != 2 || !c.B()) {
                    // valueState must hold a String here: "" sets z to false, while "ab" (length
                    // 2) keeps it true.
                    if(((String)this.valueState.getValue()).length() <= 0) {
                        z = false;
                    }
                    m4_2.n(this.onClick, null, z, null, null, null, ListComposables.buttonContent, c, 805306368, 506);
                } else {
                    c.O();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
