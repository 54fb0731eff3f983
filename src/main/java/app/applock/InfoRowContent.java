/*
 * Composable content that renders one KeyringScreensKt.InfoRow from the captured icon, colour,
 * label and value each time it is invoked with a composer.
 */
package app.applock;

import app.callbacks.PairCallback;
import app.compose.runtime.ChangeFlags;
import app.compose.runtime.ComposerHandle;
import app.icons.VectorIcon;
import app.pairing2.KeyringScreensKt;
import kotlin.Unit;

public final class InfoRowContent implements PairCallback {
    public final long color;
    public final VectorIcon icon;
    public final String label;
    public final String value;

    public InfoRowContent(VectorIcon vectorIcon, long j, String str, String str2, int i) {
        this.icon = vectorIcon;
        this.color = j;
        this.label = str;
        this.value = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerHandle composer = (ComposerHandle) obj;
        // The changed flags given to InfoRow come from the constant 49 through updateChangedFlags,
        // not from invoke's second argument.
        int update = ChangeFlags.updateChangedFlags(49);
        // InfoRow takes its arguments in the order flags, colour, composer, label, value, icon.
        // Keep that order when editing the call.
        KeyringScreensKt.InfoRow(update, this.color, composer, this.label, this.value, this.icon);
        return Unit.INSTANCE;
    }
}
