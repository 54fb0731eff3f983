/*
 * Renders trust information for one TrustLevel as composable content: invoke receives the Composer
 * and passes the stored level to a ContactsComposables function chosen by kind.
 */
package app.keys.scan;

import app.compose.runtime.d_2;
import androidx.compose.runtime.Composer;
import app.dorlelor.TrustLevel;
import app.share.ui.ContactsComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionContent implements Function2 {
    public final int kind;
    public final TrustLevel target;

    public ActionContent(TrustLevel target, int changed, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Kind 0 draws the trust badge; every other kind, not only 1, emits the content
        // description for the same level.
        switch (this.kind) {
            case 0:
                ContactsComposables.TrustBadge(this.target, composer, d_2.updateChangedFlags(1));
                break;
            default:
                ContactsComposables.TrustContentDescription(this.target, composer, d_2.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
