/*
 * Passes a label, a checked state and a click callback to KeyringScreenKt. Variant 0 calls
 * ToggleRow and any other variant calls LabeledCheckbox, each with a value from a2.d_2.a0(1).
 */
package app.keydetail;

import kotlin.Unit;

public final class ConfirmDialogComposable implements hb.e_2 {
    public final String text;
    public final boolean checked;
    public final hb.a_2 onClick;
    public final int variant;

    /**
     * The changed argument is not stored; the value passed on is recomputed on every invoke.
     */
    public ConfirmDialogComposable(
            String text,
            boolean checked,
            hb.a_2 onClick,
            int changed,
            int variant
    ) {
        this.variant = variant;
        this.text = text;
        this.checked = checked;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        a2.p_2 composer = (a2.p_2) composerArg;
        ((Integer)flags).getClass();
        Unit unit;
        switch (this.variant) {
            // Listed first, but only reached for variants other than 0.
            default:
                int changed = a2.d_2.a0(1);
                KeyringScreenKt.LabeledCheckbox(this.text, this.checked, this.onClick, composer, changed);
                unit = Unit.INSTANCE;
                break;
            case 0:
                changed = a2.d_2.a0(1);
                KeyringScreenKt.ToggleRow(this.text, this.checked, this.onClick, composer, changed);
                unit = Unit.INSTANCE;
        }
        return unit;
    }
}
