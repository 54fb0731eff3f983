package app.passentry;

import kotlin.Unit;

import app.pairing.PairingScreensKt;
import app.settings.ClearDataDialogKt;

/**
 * kind is fixed by which constructor runs. Action first gives 0, and handler first gives 1.
 */
public final class PassActionPairFunction implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 action;
    public final kotlin.jvm.functions.Function1 handler;

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Number) changed).intValue();
        // Any kind other than 0 shows the passphrase dialog.
        switch (kind) {
            case 0:
            PairingScreensKt.pairSettingsScreen(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), composer, action, handler);
            return Unit.INSTANCE;
            default:
            ClearDataDialogKt.showPassphraseDialog(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49), composer, action, handler);
            return Unit.INSTANCE;
        }

    }

    // The int argument is ignored; the parameter order selects the variant.
    public PassActionPairFunction(kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function1 handler, int i) {
        kind = 0;
        this.action = action;
        this.handler = handler;
    }

    public PassActionPairFunction(kotlin.jvm.functions.Function1 handler, kotlin.jvm.functions.Function0 action, int i) {
        kind = 1;
        this.handler = handler;
        this.action = action;
    }

}
