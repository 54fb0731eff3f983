/*
 * Function2 adapter that stores the arguments for ClearDataDialogKt.switchRow and draws that row
 * with the supplied Composer each time it is invoked, returning Unit. Every value except the
 * composer is fixed at construction.
 */
package app.settings;

import app.adapter.Composer;
import app.adapter.ComposerUtils;
import functional.Function1;
import functional.Function2;
import graphics.ImageVectorHolder;
import kotlin.Unit;

public final class SaveSettingsAction implements Function2 {
    public final String prefName;
    public final String prefValue;
    public final ImageVectorHolder scope;
    public final long timestamp;
    public final boolean enabled;
    public final Function1 onDone;
    public final int flags;

    public SaveSettingsAction(String prefName, String prefValue, ImageVectorHolder scope, long timestamp, boolean enabled, Function1 onDone, int flags) {
        this.prefName = prefName;
        this.prefValue = prefValue;
        this.scope = scope;
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.onDone = onDone;
        this.flags = flags;
    }

    @Override // functional.Function2
    public final Object invoke(Object composerArg, Object changed) {
        // A first argument that is not a Composer throws ClassCastException here.
        Composer composer = (Composer) composerArg;
        ((Integer) changed).getClass();
        String name = this.prefName;
        String value = this.prefValue;
        // The flags field, with its lowest bit forced on, goes through
        // ComposerUtils.updateChangedFlags; for example, flags 6 becomes 7 before that call.
        int changedFlags = ComposerUtils.updateChangedFlags(this.flags | 1);
        ClearDataDialogKt.switchRow(name, value, this.scope, this.timestamp, this.enabled, this.onDone, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
