/*
 * Carries the arguments for one of two composables and replays them when invoked with a Composer.
 * The constructor that is used fixes kind, and kind decides how the shared payload field is cast:
 * a String hint for the tooltip or a Function1 for the checkbox.
 */
package app.keys.scan;

import app.compose.runtime.d_2;
import androidx.compose.runtime.Composer;
import app.cardui.CardScreenKt;
import app.pairing2.KeyUiHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DialogActionContent implements Function2 {
    public final int kind;
    public final String title;
    /**
     * Holds a String when kind is 0 and a Function1 when kind is 1; the casts in invoke rely on
     * this pairing.
     */
    public final Object payload;
    public final boolean enabled;
    public final int flags;

    public DialogActionContent(String title, String hint, boolean enabled, int changed, int flags) {
        this.kind = 0;
        this.title = title;
        this.payload = hint;
        this.enabled = enabled;
        this.flags = flags;
    }

    public DialogActionContent(String title, boolean enabled, Function1 onCheckedChange, int flags) {
        this.kind = 1;
        this.title = title;
        this.enabled = enabled;
        this.payload = onCheckedChange;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                String hint = (String) this.payload;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // Here flags is forwarded unchanged as the last argument, while the change flags
                // are the constant 7; in the checkbox branch flags is instead ORed with 1.
                CardScreenKt.TooltipHint(this.title, hint, this.enabled, composer, d_2.updateChangedFlags(7), this.flags);
                break;
            }
            default: {
                Function1 onCheckedChange = (Function1) this.payload;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                KeyUiHelpers.showLabeledCheckbox(this.title, this.enabled, onCheckedChange, composer, d_2.updateChangedFlags(this.flags | 1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
