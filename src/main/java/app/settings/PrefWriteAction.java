/*
 * Function2 adapter that, when invoked with a Composer, renders
 * ClearDataDialogKt.PerAddressSigningSettings for the stored SharedPreferences and returns Unit.
 */
package app.settings;

import android.content.SharedPreferences;

import app.adapter.Composer;
import app.adapter.ComposerUtils;
import functional.Function2;
import kotlin.Unit;

public final class PrefWriteAction implements Function2 {
    public final int mode;
    public final SharedPreferences preferences;

    public PrefWriteAction(SharedPreferences preferences, int flags, int mode) {
        this.mode = mode;
        this.preferences = preferences;
    }

    @Override // functional.Function2
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Integer) changed).getClass();
        // Mode 0 and every other mode value make the identical call, so changing mode does not
        // change what is drawn.
        switch (this.mode) {
            case 0: {
                // The changed flags passed on are ComposerUtils.updateChangedFlags applied to a
                // constant 1.
                int changedFlags = ComposerUtils.updateChangedFlags(1);
                ClearDataDialogKt.PerAddressSigningSettings(this.preferences, composer, changedFlags);
                break;
            }
            default: {
                int changedFlags = ComposerUtils.updateChangedFlags(1);
                ClearDataDialogKt.PerAddressSigningSettings(this.preferences, composer, changedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
