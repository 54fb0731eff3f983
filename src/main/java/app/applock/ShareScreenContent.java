/*
 * Stores the arguments of one PairingScreens.pairedLabelRow call, including a click callback and a
 * trailing icon, and replays them each time the composer invokes it.
 */
package app.applock;

import app.compose.runtime.Composer;
import app.compose.runtime.Updater;
import app.pairing2.PairingScreens;
import functions.ActionCallback;
import functions.Function2;
import graphics.ImageVector;
import kotlin.Unit;

public final class ShareScreenContent implements Function2 {
    public final String title;
    public final String subtitle;
    public final ImageVector modifier;
    public final long tagId;
    public final ActionCallback onClick;
    public final ImageVector trailing;
    public final int flags;
    /**
     * Passed through unchanged, unlike flags, which is adjusted before the call.
     */
    public final int flags2;

    public ShareScreenContent(String str, String str2, ImageVector mVar, long j, ActionCallback b0Var, ImageVector mVar2, int i, int i2) {
        this.title = str;
        this.subtitle = str2;
        this.modifier = mVar;
        this.tagId = j;
        this.onClick = b0Var;
        this.trailing = mVar2;
        this.flags = i;
        this.flags2 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Setting bit 0 first turns stored flags 2 into 3, for example, before
        // Updater.updateChangedFlags processes them.
        int iA0 = Updater.updateChangedFlags(this.flags | 1);
        // The adjusted flags and flags2 are the final two arguments, in that order.
        PairingScreens.pairedLabelRow(this.title, this.subtitle, this.modifier, this.tagId, this.onClick, this.trailing, composer, iA0, this.flags2);
        return Unit.INSTANCE;
    }
}
