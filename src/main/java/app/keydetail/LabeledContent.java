/*
 * Replays a call to one of two labeled-text composables with stored arguments. Kind 0 goes to
 * ImportScreenKt.LabeledField, and any other kind goes to ClearDataDialogKt.showLabeledText. Both
 * receive text, description, enabled, the stored flags and a changed value recomputed on each
 * call.
 */
package app.keydetail;

import app.adapter.Composer;
import app.adapter.ComposerUtils;
import app.settings.ClearDataDialogKt;
import functional.Function2;
import kotlin.Unit;

public final class LabeledContent implements Function2 {
    public final int kind;
    public final String text;
    public final String description;
    public final boolean enabled;
    public final int changed;
    public final int flags;

    /**
     * Parameter order differs from field order: changed and flags come first, then kind, so
     * callers must pass kind third.
     */
    public LabeledContent(int changed, int flags, int kind, String text, String description, boolean enabled) {
        this.kind = kind;
        this.text = text;
        this.description = description;
        this.enabled = enabled;
        this.changed = changed;
        this.flags = flags;
    }

    @Override // functional.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // The lowest bit of the stored changed value is forced on before
                // updateChangedFlags, and that result, not the raw field, is passed on. flags is
                // forwarded unchanged; the other branch follows the same rule.
                int updateChangedFlags = ComposerUtils.updateChangedFlags(this.changed | 1);
                String text = this.text;
                String description = this.description;
                boolean enabled = this.enabled;
                int flags = this.flags;
                ImportScreenKt.LabeledField(text, description, enabled, composer, updateChangedFlags, flags);
                break;
            default:
                Composer otherComposer = (Composer) obj;
                int otherChangedFlags = ComposerUtils.updateChangedFlags(this.changed | 1);
                String otherText = this.text;
                String otherDescription = this.description;
                boolean otherEnabled = this.enabled;
                int otherFlags = this.flags;
                ClearDataDialogKt.showLabeledText(otherText, otherDescription, otherEnabled, otherComposer, otherChangedFlags, otherFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
