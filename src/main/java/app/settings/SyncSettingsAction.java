/*
 * Function2 adapter that keeps the six arguments of PacketUtil.syncSettingItem and draws that item
 * with the supplied Composer each time it is invoked, returning Unit.
 */
package app.settings;

import app.adapter.Composer;
import app.adapter.ComposerUtils;
import functional.Callback;
import functional.Function1;
import functional.Function2;
import kotlin.Unit;

public final class SyncSettingsAction implements Function2 {
    public final String name;
    public final String key;
    public final boolean flag;
    public final String title;
    public final Function1 callback;
    public final Callback onDone;

    public SyncSettingsAction(String name, String key, boolean flag, String title, Function1 callback, Callback onDone, int flags) {
        this.name = name;
        this.key = key;
        this.flag = flag;
        this.title = title;
        this.callback = callback;
        this.onDone = onDone;
    }

    @Override // functional.Function2
    public final Object invoke(Object composerArg, Object changed) {
        // A first argument that is not a Composer throws ClassCastException.
        Composer composer = (Composer) composerArg;
        ((Integer) changed).getClass();
        String name = this.name;
        String key = this.key;
        boolean flag = this.flag;
        String title = this.title;
        Function1 callback = this.callback;
        Callback onDone = this.onDone;
        // The changed flags come from a fixed constant run through
        // ComposerUtils.updateChangedFlags, so they are the same on every call and no field
        // affects them.
        int updateChangedFlags = ComposerUtils.updateChangedFlags(196609);
        PacketUtil.syncSettingItem(name, key, flag, title, callback, onDone, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
