/*
 * Selects one of seventeen screen-level composable functions by an index fixed at construction and
 * runs it with the stored callback and the composer the caller passes in. invoke casts its first
 * argument to UiComposer, ignores its second, and forwards the callback together with a flags
 * value from RuntimeFunctions.updateChangedFlags. Every branch returns Unit.INSTANCE, so the only
 * effect is the composition done by the chosen screen function.
 */
package app.keys2;

import kotlin.Unit;

import app.cardui.CardScreenKt;
import app.compose.runtime.RuntimeFunctions;
import app.compose.runtime.UiComposer;
import app.encrypt.BundleScreens;
import app.functions.ActionCallback;
import app.functions.TwoArgCallback;
import app.keyscan.ui.AppUtils;
import app.pairing2.AppComposables;
import app.pairing2.ComposeSheetsKt;
import app.pairing2.FileNameBuilder;
import app.pairing2.KeyDetailScreens;
import app.pairing2.KeyUiHelpers;
import app.pairing2.KeyringScreensKt;
import app.pairing2.PassEntryComposables;
import app.shared.PgpHelpers;
import app.ui.AppHelpers;
import app.ui2.MainScreenKt;

public final class ActionDispatchLambda implements TwoArgCallback {
    public final ActionCallback callback;
    /**
     * Chooses the branch in invoke: 0 through 15 each pick a named screen, and any other value,
     * negative ones included, falls through to composeSheet.
     */
    public final int stubValue;

    /**
     * defaultFlags is accepted but never stored or read, so the value passed for it changes
     * nothing.
     */
    public ActionDispatchLambda(int defaultFlags, int stubValue, ActionCallback callback) {
        this.stubValue = stubValue;
        this.callback = callback;
    }

    /**
     * The incoming changedFlags argument is not consulted, because each branch computes its own
     * flags value. composerArg must be a UiComposer or the cast throws ClassCastException.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedFlags) {
        int stubValue = this.stubValue;
        UiComposer composer = (UiComposer) composerArg;
        switch (stubValue) {
            case 0:
                CardScreenKt.cardScreen(this.callback, composer, RuntimeFunctions.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                MainScreenKt.mainScreen(this.callback, composer, RuntimeFunctions.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2:
                AppHelpers.helpScreen(this.callback, composer, RuntimeFunctions.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 3:
                CardScreenKt.cardHelpScreen(this.callback, composer, RuntimeFunctions.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 4:
                PgpHelpers.pgpScreen(this.callback, composer, RuntimeFunctions.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 5:
                AppUtils.utilityScreen(this.callback, composer, RuntimeFunctions.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 6:
                BundleScreens.bundleScreen(this.callback, composer, RuntimeFunctions.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 7:
                // This branch and every branch from 11 up, the default included, pass 7 to
                // updateChangedFlags, while the rest pass 1. A screen moved to another index must
                // keep its own value.
                CardScreenKt.cardListScreen(this.callback, composer, RuntimeFunctions.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 8:
                KeyDetailScreens.keyDetailScreen(this.callback, composer, RuntimeFunctions.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 9:
                AppComposables.appScreen(this.callback, composer, RuntimeFunctions.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 10:
                PassEntryComposables.passEntryScreen(this.callback, composer, RuntimeFunctions.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 11:
                AppComposables.appSheet(this.callback, composer, RuntimeFunctions.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 12:
                KeyUiHelpers.keyScreen(this.callback, composer, RuntimeFunctions.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 13:
                KeyDetailScreens.keyDetailSheet(this.callback, composer, RuntimeFunctions.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 14:
                FileNameBuilder.fileNameScreen(this.callback, composer, RuntimeFunctions.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 15:
                KeyringScreensKt.keyringScreen(this.callback, composer, RuntimeFunctions.updateChangedFlags(7));
                return Unit.INSTANCE;
            // Reached for any stubValue outside 0 to 15, so an out-of-range index shows
            // composeSheet instead of failing.
            default:
                ComposeSheetsKt.composeSheet(this.callback, composer, RuntimeFunctions.updateChangedFlags(7));
                return Unit.INSTANCE;
        }
    }
}
