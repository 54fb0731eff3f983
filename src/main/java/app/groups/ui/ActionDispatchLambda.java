/*
 * Adapts one stored zero-argument action into a two-argument callback. invoke takes a
 * composer-like object and an Integer, picks one of twenty-two target functions by kind, and
 * forwards three things to that target: the action, the first argument, and an int produced by
 * a2.d_2.a0. The kind and action are fixed at construction and never change, so an instance always
 * routes to the same target. Every branch ends by returning Unit.INSTANCE.
 */
package app.groups.ui;

import app.camera.UiHelpers;
import app.cards.ui.CardDialogs;
import app.cards.ui.CardHelpers;
import app.cards.ui.CardScanUi;
import app.cards.ui.CardScreens;
import app.obleza.ScreenState;
import app.screens.AppScreens;
import app.settings.ClearDataDialogKt;
import app.ui.keys.EncryptComposables;
import app.ui.pgp.PgpScreens;
import app.ui.util.AppHelpers;
import collections.KeyInfoComposables;
import kotlin.Unit;

public final class ActionDispatchLambda implements hb.e_2 {
    /**
     * Selects the target in invoke: 0 to 20 each map to one fixed call, and any other value,
     * negatives included, falls through to the default branch.
     */
    public final int kind;
    public final hb.a_2 action;

    public ActionDispatchLambda(int mask, int kind, hb.a_2 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // The first argument must be an a2.p_2 or the cast throws ClassCastException. The second
        // is cast to Integer before any branch runs, so a null or non-Integer fails at that point,
        // and its value is not passed on.
        a2.p_2 c = (a2.p_2) p1;
        ((Integer) p2).getClass();
        // The value given to a2.d_2.a0 differs by target. It is 1 for kinds 0, 2, 3, 4, 11, 14
        // through 20 and default, and 7 for kinds 1, 5 through 10, 12 and 13, so moving a call
        // between branches changes what its callee receives.
        switch (kind) {
            case 0:
                int g0 = a2.d_2.a0(1);
                AppHelpers.actionEntry(action, c, g0);
                break;
            case 1:
                int g1 = a2.d_2.a0(7);
                AppHelpers.dismissableSheet(action, c, g1);
                break;
            case 2:
                int g2 = a2.d_2.a0(1);
                UiHelpers.showActionButton(action, c, g2);
                break;
            case 3:
                int g3 = a2.d_2.a0(1);
                PgpScreens.GenerateDoneScreen(action, c, g3);
                break;
            case 4:
                int g4 = a2.d_2.a0(1);
                EncryptComposables.showLockedEntry(action, c, g4);
                break;
            case 5:
                int g5 = a2.d_2.a0(7);
                PgpScreens.PromptOpenAppDialog(action, c, g5);
                break;
            case 6:
                int g6 = a2.d_2.a0(7);
                ClearDataDialogKt.ClientListDialog(action, c, g6);
                break;
            case 7:
                int g7 = a2.d_2.a0(7);
                ClearDataDialogKt.showAddKeyDialog(action, c, g7);
                break;
            case 8:
                int g8 = a2.d_2.a0(7);
                ClearDataDialogKt.showInfoDialog(action, c, g8);
                break;
            case 9:
                int g9 = a2.d_2.a0(7);
                ClearDataDialogKt.ShowDismissDialog(action, c, g9);
                break;
            case 10:
                int g10 = a2.d_2.a0(7);
                ClearDataDialogKt.showDismissSheet(action, c, g10);
                break;
            case 11:
                int g11 = a2.d_2.a0(1);
                ClearDataDialogKt.keysScreen(action, c, g11);
                break;
            case 12:
                int g12 = a2.d_2.a0(7);
                ClearDataDialogKt.showSshKeysIntro(action, c, g12);
                break;
            case 13:
                int g13 = a2.d_2.a0(7);
                ClearDataDialogKt.dismissSheet(action, c, g13);
                break;
            case 14:
                int g14 = a2.d_2.a0(1);
                EncryptComposables.showCardSignHold(action, c, g14);
                break;
            case 15:
                int g15 = a2.d_2.a0(1);
                ScreenState.showScreen(action, c, g15);
                break;
            case 16:
                int g16 = a2.d_2.a0(1);
                AppScreens.AppHeader(action, c, g16);
                break;
            case 17:
                int g17 = a2.d_2.a0(1);
                CardScreens.NoReaderScreen(action, c, g17);
                break;
            case 18:
                int g18 = a2.d_2.a0(1);
                KeyInfoComposables.showKeyInfo(action, c, g18);
                break;
            case 19:
                int g19 = a2.d_2.a0(1);
                CardDialogs.showCardDialog(action, c, g19);
                break;
            case 20:
                int g20 = a2.d_2.a0(1);
                CardScanUi.ImportedMessage(action, c, g20);
                break;
            // Kind 21 and every value outside 0 to 20 land here, so an unexpected kind still
            // reaches a callee instead of failing.
            default:
                int g21 = a2.d_2.a0(1);
                CardHelpers.showCardHelp(action, c, g21);
                break;
        }
        // The result is the same whichever branch ran, so callers cannot tell which target was
        // used.
        return Unit.INSTANCE;
    }
}
