/*
 * Stores the arguments of one PairingScreens.ClearDataRow call and replays them whenever the
 * composer invokes this two-argument function.
 */
package app.applock;

import app.compose.runtime.Composer;
import app.compose.runtime.Updater;
import app.pairing2.PairingScreens;
import functions.Function2;
import graphics.ImageVector;
import kotlin.Unit;
import ui.Modifier2;

public final class PasswordScreenContent implements Function2 {
    public final String title;
    public final String subtitle;
    public final ImageVector modifier;
    public final long tagId;
    public final Modifier2 shape;
    public final int flags;

    public PasswordScreenContent(String str, String str2, ImageVector mVar, long j, Modifier2 eVar, int i) {
        this.title = str;
        this.subtitle = str2;
        this.modifier = mVar;
        this.tagId = j;
        this.shape = eVar;
        this.flags = i;
    }

    /**
     * The second argument is unboxed only to throw a NullPointerException if it is null; its value
     * is otherwise ignored.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Setting the lowest bit first means stored flags 0 become 1 and 6 become 7 before passing
        // through Updater.updateChangedFlags.
        int iA0 = Updater.updateChangedFlags(this.flags | 1);
        PairingScreens.ClearDataRow(this.title, this.subtitle, this.modifier, this.tagId, this.shape, composer, iA0);
        return Unit.INSTANCE;
    }
}
