package app.groups.ui;

import app.keydetail.SettingKeys;

import app.obleza.ListComposables;

import app.pgp.ui.GuardedAction;

import kotlin.Unit;

import app.compose.bridge.ComposeCalls;

public final class SwitchableButtonContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.runtime.MutableState valueState;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int mode;

    /**
     * The two-argument form always uses mode 1. The other form takes any mode, and values other
     * than 0 and 1 use the default branch.
     */
    public SwitchableButtonContent(androidx.compose.runtime.MutableState valueState, kotlin.jvm.functions.Function0 onClick) {
        this.mode = 1;
        this.valueState = valueState;
        this.onClick = onClick;
    }

    public SwitchableButtonContent(kotlin.jvm.functions.Function0 onClick, androidx.compose.runtime.MutableState valueState, int mode) {
        this.mode = mode;
        this.onClick = onClick;
        this.valueState = valueState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer)p1;
        boolean z = true;
        switch (this.mode) {
            case 0: {
                if((((Number)p2).intValue() & 3) != 2 || !c.getSkipping()) {
                    // valueState must hold a Boolean here, and the third argument is its negation,
                    // so true gives false.
                    app.compose.bridge.ComposeCalls.Button(this.onClick, null, !((Boolean)this.valueState.getValue()).booleanValue(), null, null, null, DialogLambdas.secondaryContent, c, 805306368, 506);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                if((((Number)p2).intValue() & 3) != 2 || !c.getSkipping()) {
                    c.startReplaceGroup(-1522773905);
                    // Recreate the click action only when its inputs changed.
                    boolean changed = c.changed(this.valueState) | c.changed(this.onClick);
                    Object remembered = c.rememberedValue();
                    // Also rebuilt when the stored value is the androidx.compose.runtime.Composer.Companion.getEmpty() marker, so that marker
                    // never reaches m4_2.n as the action.
                    if(changed || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        remembered = new GuardedAction(this.onClick, this.valueState, 8);
                        c.updateRememberedValue(remembered);
                    }
                    c.endReplaceGroup();
                    // Mode 1 always passes false as the third argument, unlike the other modes.
                    app.compose.bridge.ComposeCalls.Button(((kotlin.jvm.functions.Function0)remembered), null, false, null, null, null, SettingKeys.buttonContent, c, 805306368, 510);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                if((((Number)p2).intValue() & 3) != 2 || !c.getSkipping()) {
                    // valueState must hold a String here. The flag is false only for the empty
                    // string, so "" gives false and "a" gives true.
                    if(((String)this.valueState.getValue()).length() <= 0) {
                        z = false;
                    }
                    app.compose.bridge.ComposeCalls.Button(this.onClick, null, z, null, null, null, ListComposables.buttonContent, c, 805306368, 506);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
