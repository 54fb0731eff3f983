/*
 * Function2 adapter that carries the arguments for ClearDataDialogKt.infoRow and replays them each
 * time it is invoked with a Composer, returning Unit. The eight values are fixed at construction,
 * so every invocation draws the same row data and only the composer differs between calls.
 */
package app.settings;

import app.adapter.Composer;
import app.adapter.ComposerUtils;
import functional.Callback;
import functional.Function2;
import graphics.ImageVectorHolder;
import kotlin.Unit;

public final class ExportAction implements Function2 {
    public final String name;
    public final String mimeType;
    public final ImageVectorHolder scope;
    public final long size;
    public final Callback callback;
    public final ImageVectorHolder state;
    public final int mode;
    public final int flags;

    public ExportAction(String name, String mimeType, ImageVectorHolder scope, long size, Callback callback, ImageVectorHolder state, int mode, int flags) {
        this.name = name;
        this.mimeType = mimeType;
        this.scope = scope;
        this.size = size;
        this.callback = callback;
        this.state = state;
        this.mode = mode;
        this.flags = flags;
    }

    @Override // functional.Function2
    public final Object invoke(Object composerArg, Object changed) {
        // The first argument must be a Composer; any other type throws ClassCastException before
        // the row is drawn.
        Composer composer = (Composer) composerArg;
        ((Integer) changed).getClass();
        String name = this.name;
        String mimeType = this.mimeType;
        ImageVectorHolder scope = this.scope;
        long size = this.size;
        Callback callback = this.callback;
        ImageVectorHolder state = this.state;
        int mode = this.mode;
        // The mode field, with its lowest bit forced on, goes through
        // ComposerUtils.updateChangedFlags, while flags is passed untouched as the final argument.
        ClearDataDialogKt.infoRow(name, mimeType, scope, size, callback, state, composer, ComposerUtils.updateChangedFlags(mode | 1), this.flags);
        return Unit.INSTANCE;
    }
}
