/*
 * Chooses one settings section composable by kind and renders it with the supplied composer.
 */
package app.applock;

import app.compose.runtime.Composer;
import app.compose.runtime.Updater;
import app.pairing2.PairingScreens;
import functions.Function2;
import kotlin.Unit;

public final class SettingId implements Function2 {
    public final int kind;

    /**
     * The first argument is ignored; only the second sets the branch.
     */
    public SettingId(int i, int i2) {
        this.kind = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Kinds 0 to 4 select the updates, card PIN cache, proxy, email format and share format
        // sections; every other value, negatives included, falls to the refresh section.
        switch (i) {
            case 0:
                // Each branch passes Updater.updateChangedFlags(1) as its flags argument.
                PairingScreens.UpdatesSetting(Updater.updateChangedFlags(1), composer);
                break;
            case 1:
                PairingScreens.CardPinCacheSettingsSection(Updater.updateChangedFlags(1), composer);
                break;
            case 2:
                PairingScreens.proxySettings(Updater.updateChangedFlags(1), composer);
                break;
            case 3:
                PairingScreens.showEmailFormatSetting(Updater.updateChangedFlags(1), composer);
                break;
            case 4:
                PairingScreens.showShareFormatSetting(Updater.updateChangedFlags(1), composer);
                break;
            default:
                PairingScreens.RefreshSettingsSection(Updater.updateChangedFlags(1), composer);
                break;
        }
        return Unit.INSTANCE;
    }
}
