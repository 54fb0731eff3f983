/*
 * Passes a text and a callback to one of nine composable functions from other screens, chosen by
 * the variant fixed at construction. invoke takes a composer and a flags object and gets a fresh
 * value from a2.d_2.a0. It then calls the chosen function with text, action, composer and that
 * value, and returns Unit.INSTANCE in every case. All fields are final, so every call forwards the
 * same text and action.
 */
package app.keydetail;

import certify.CertifierLookup;
import app.ui.keys.EncryptComposables;
import keyinfo.KeyInfoComposables;
import kotlin.Unit;
import app.settings.ClearDataDialogKt;
import app.cards.ui.CardScanUi;
import app.cards.ui.CardScreens;
import app.cards.ui.ResultUtils;
import support.SupportActions;
import support.SupportMessages;

public final class ActionComposable implements hb.e_2 {
    /**
     * Selects the target in invoke: each of 0 to 8 has its own case, and any other value,
     * negatives included, falls through to SupportActions.showAction.
     */
    public final int variant;
    public final hb.a_2 action;
    public final String text;

    /**
     * The changed argument is accepted but not stored; invoke passes on a value it computes itself
     * on each call.
     */
    public ActionComposable(
            String text,
            hb.a_2 action,
            int changed,
            int variant
    ) {
        this.variant = variant;
        this.text = text;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        // The composer cast throws ClassCastException on a wrong type, and the flags value is only
        // checked for being an Integer (null fails with NullPointerException) before being
        // ignored.
        a2.p_2 composer = (a2.p_2) composerArg;
        ((Integer)flags).getClass();
        Unit unit;
        switch (this.variant) {
            case 1:
                // Cases 1, 3, 4, 6, 7 and the default ask a0 for 49, while 0, 2, 5 and 8 ask for
                // 1; keep that pairing when moving a case.
                int changed = a2.d_2.a0(49);
                EncryptComposables.showTextAction(this.text, this.action, composer, changed);
                unit = Unit.INSTANCE;
                break;
            case 2:
                changed = a2.d_2.a0(1);
                ClearDataDialogKt.SettingsItemRow(this.text, this.action, composer, changed);
                unit = Unit.INSTANCE;
                break;
            case 3:
                changed = a2.d_2.a0(49);
                CardScreens.MessageWithButton(this.text, this.action, composer, changed);
                unit = Unit.INSTANCE;
                break;
            case 4:
                changed = a2.d_2.a0(49);
                ResultUtils.showResult(this.text, this.action, composer, changed);
                unit = Unit.INSTANCE;
                break;
            case 0:
                changed = a2.d_2.a0(1);
                CertifierLookup.lookupAction(this.text, this.action, composer, changed);
                unit = Unit.INSTANCE;
                break;
            case 5:
                changed = a2.d_2.a0(1);
                KeyInfoComposables.showInfoAction(this.text, this.action, composer, changed);
                unit = Unit.INSTANCE;
                break;
            case 6:
                changed = a2.d_2.a0(49);
                KeyInfoComposables.showInfoMessage(this.text, this.action, composer, changed);
                unit = Unit.INSTANCE;
                break;
            case 8:
                changed = a2.d_2.a0(1);
                CardScanUi.MessageWithAction(this.text, this.action, composer, changed);
                unit = Unit.INSTANCE;
                break;
            case 7:
                changed = a2.d_2.a0(49);
                SupportMessages.showMessage(this.text, this.action, composer, changed);
                unit = Unit.INSTANCE;
                break;
            default:
                changed = a2.d_2.a0(49);
                SupportActions.showAction(this.text, this.action, composer, changed);
                unit = Unit.INSTANCE;
        }
        return unit;
    }
}
