package app.keydetail;

import kotlin.Unit;

public final class ConfirmDialogComposable implements kotlin.jvm.functions.Function2 {
    public final String text;
    public final boolean checked;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int variant;

    public ConfirmDialogComposable(
            String text,
            boolean checked,
            kotlin.jvm.functions.Function0 onClick,
            int changed,
            int variant
    ) {
        this.variant = variant;
        this.text = text;
        this.checked = checked;
        this.onClick = onClick;
    }

    /**
     * Variant 0 draws KeyringScreenKt.ToggleRow; every other value draws LabeledCheckbox with the
     * same text, checked and onClick. flags must be a non-null Integer, but its value is ignored.
     */
    @Override
    public final Object invoke(Object composerArg, Object flags) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer)flags).getClass();
        Unit unit;
        switch (this.variant) {
            default:
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                KeyringScreenKt.LabeledCheckbox(this.text, this.checked, this.onClick, composer, changed);
                unit = Unit.INSTANCE;
                break;
            case 0:
                // changed is declared under default but scoped to the whole switch. This case
                // assigns it before use.
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                KeyringScreenKt.ToggleRow(this.text, this.checked, this.onClick, composer, changed);
                unit = Unit.INSTANCE;
        }
        return unit;
    }
}
