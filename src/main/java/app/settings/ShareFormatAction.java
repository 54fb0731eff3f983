/*
 * Function2 adapter that keeps five values for ClearDataDialogKt.labeledRow and draws that row
 * with the given Composer on each invocation, returning Unit.
 */
package app.settings;

import app.adapter.Composer;
import app.adapter.ComposerUtils;
import app.keys.Modifier2;
import functional.Function2;
import graphics.ImageVectorHolder;
import kotlin.Unit;

public final class ShareFormatAction implements Function2 {
    public final String title;
    public final String subject;
    public final ImageVectorHolder sender;
    public final long time;
    public final Modifier2 target;

    public ShareFormatAction(String title, String subject, ImageVectorHolder sender, long time, Modifier2 target, int flags) {
        this.title = title;
        this.subject = subject;
        this.sender = sender;
        this.time = time;
        this.target = target;
    }

    @Override // functional.Function2
    public final Object invoke(Object composerArg, Object changed) {
        // The first argument must be a Composer, or the cast throws ClassCastException.
        Composer composer = (Composer) composerArg;
        ((Integer) changed).getClass();
        String title = this.title;
        String subject = this.subject;
        ImageVectorHolder sender = this.sender;
        long time = this.time;
        Modifier2 target = this.target;
        // The changed flags are always ComposerUtils.updateChangedFlags(1); no stored field feeds
        // into them.
        int changedFlags = ComposerUtils.updateChangedFlags(1);
        ClearDataDialogKt.labeledRow(title, subject, sender, time, target, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
