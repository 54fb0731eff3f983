/*
 * Replays a title and callback into one of two dialog composables when invoked with a Composer:
 * kind 0 builds CardScreenKt.InfoDialog and any other kind builds
 * ComposeSheetsKt.KeyFingerprintDialog.
 */
package app.keys.scan;

import app.compose.runtime.d_2;
import androidx.compose.runtime.Composer;
import app.cardui.CardScreenKt;
import app.pairing2.ComposeSheetsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScaffoldContent implements Function2 {
    public final int kind;
    public final String title;
    public final Function0 action;
    public final int flags;

    public ScaffoldContent(String title, Function0 action, int flags, int kind) {
        this.kind = kind;
        this.title = title;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        switch (this.kind) {
            case 0:
                // Both branches derive the change flags the same way, flags ORed with 1, so flags
                // 0 becomes 1 and flags 4 becomes 5.
                CardScreenKt.InfoDialog(this.title, this.action, composer, d_2.updateChangedFlags(this.flags | 1));
                break;
            default:
                ComposeSheetsKt.KeyFingerprintDialog(this.title, this.action, composer, d_2.updateChangedFlags(this.flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
