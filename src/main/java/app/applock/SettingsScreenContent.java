/*
 * Stores the arguments of one PairingScreens.SettingsSwitchRow call, including the enabled state
 * and the change callback, and replays them each time the composer invokes it.
 */
package app.applock;

import app.compose.runtime.Composer;
import app.compose.runtime.Updater;
import app.pairing2.PairingScreens;
import functions.Function1;
import functions.Function2;
import graphics.ImageVector;
import kotlin.Unit;

public final class SettingsScreenContent implements Function2 {
    public final String title;
    public final String subtitle;
    public final ImageVector modifier;
    public final long tagId;
    public final boolean enabled;
    /**
     * Receives the toggle's change events; this class only forwards the reference.
     */
    public final Function1 onClick;
    public final int flags;

    public SettingsScreenContent(String str, String str2, ImageVector mVar, long j, boolean z, Function1 function1, int i) {
        this.title = str;
        this.subtitle = str2;
        this.modifier = mVar;
        this.tagId = j;
        this.enabled = z;
        this.onClick = function1;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // OR-ing in 1 turns stored flags 4 into 5, for example, before Updater.updateChangedFlags
        // adjusts them.
        int iA0 = Updater.updateChangedFlags(this.flags | 1);
        PairingScreens.SettingsSwitchRow(this.title, this.subtitle, this.modifier, this.tagId, this.enabled, this.onClick, composer, iA0);
        return Unit.INSTANCE;
    }
}
