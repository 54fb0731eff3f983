/*
 * Stores an int, a Function0 callback and a kind, and when invoked with a Composer calls one of
 * five composables with that callback. The two constructors take their parameters in different
 * orders but fill the same three fields. Depending on kind, the int is either a plain argument or
 * extra bits for the change flags.
 */
package app.keys.scan;

import app.compose.runtime.d_2;
import androidx.compose.runtime.Composer;
import app.pairing2.PairingScreens;
import app.result.ResultUtils;
import app.share.ui.ContactsComposables;
import app.ui.AppHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AnimationContent implements Function2 {
    public final int kind;
    public final Function0 action;
    public final int value;

    public AnimationContent(int value, int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
        this.value = value;
    }

    public AnimationContent(int value, Function0 action, int changed, int kind) {
        this.kind = kind;
        this.value = value;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Kinds 1 to 3 OR value with 1 before passing it through d_2.updateChangedFlags, so value
        // 6 becomes 7; kind 0 and the default kind pass value as a normal argument and use 1
        // alone.
        switch (this.kind) {
            case 0:
                ContactsComposables.ActionIcon(this.value, this.action, composer, d_2.updateChangedFlags(1));
                break;
            case 1:
                ResultUtils.showResultDialog(this.action, composer, d_2.updateChangedFlags(this.value | 1));
                break;
            case 2:
                ResultUtils.showResultCard(this.action, composer, d_2.updateChangedFlags(this.value | 1));
                break;
            case 3:
                AppHelpers.showUnlockScreen(this.action, composer, d_2.updateChangedFlags(this.value | 1));
                break;
            default:
                PairingScreens.actionButton(this.value, this.action, composer, d_2.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
