/*
 * Composable two-argument function that draws one of two screens using the same captured action
 * and handler. Kind 0 calls pairSettingsScreen and kind 1 calls showPassphraseDialog. The
 * constructor that is used fixes kind. invoke casts its first argument to the composer and reads,
 * then ignores, the change flags.
 */
package app.passentry;

import kotlin.Unit;

import app.pairing.PairingScreensKt;
import app.settings.ClearDataDialogKt;

public final class PassActionPairFunction implements hb.e_2 {
    public final int kind;
    public final hb.a_2 action;
    public final hb.c_2 handler;

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        a2.p_2 composer = (a2.p_2) composerArg;
        ((Number) changed).intValue();
        switch (kind) {
            case 0:
            PairingScreensKt.pairSettingsScreen(a2.d_2.a0(1), composer, action, handler);
            return Unit.INSTANCE;
            default:
            ClearDataDialogKt.showPassphraseDialog(a2.d_2.a0(49), composer, action, handler);
            return Unit.INSTANCE;
        }

    }

    // The int argument is ignored; the parameter order selects the variant.
    public PassActionPairFunction(hb.a_2 action, hb.c_2 handler, int i) {
        kind = 0;
        this.action = action;
        this.handler = handler;
    }

    public PassActionPairFunction(hb.c_2 handler, hb.a_2 action, int i) {
        kind = 1;
        this.handler = handler;
        this.action = action;
    }

}
