package app.keydetail;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.pgp.ui2.PgpKeyUi;
import qrimage.CertifierLookup;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * mode picks one of two dialogs. value and action hold different types per mode and are cast back
 * in invoke. Both constructors ignore padding.
 */
public final class DialogTask implements Function2 {
    public final String label;
    public final boolean flagA;
    public final boolean flagB;
    public final Object value;
    public final kotlin.Function action;
    public final int mode;

    /**
     * Gives mode 1, which reaches the default branch and certifierDialog.
     */
    public DialogTask(String label, String subtitle, boolean isLoading, boolean isEnabled, Function1 callback, int padding) {
        this.mode = 1;
        this.label = label;
        this.value = subtitle;
        this.flagA = isLoading;
        this.flagB = isEnabled;
        this.action = callback;
    }

    public DialogTask(boolean checked, boolean enabled, String label, Function2 selectedValue, Function0 payload, int padding) {
        this.mode = 0;
        this.flagA = checked;
        this.flagB = enabled;
        this.label = label;
        this.value = selectedValue;
        this.action = payload;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer value = (Composer)composer;
        ((Integer)changed).intValue();
        switch (mode) {
            default: {
                String subtitle = (String)this.value;
                Function1 options = (Function1)this.action;
                // This branch passes the fixed 24577 to d_2.a0, where the other branch passes 1.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(24577);
                CertifierLookup.certifierDialog(label, subtitle, flagA, flagB, options, value, flags);
                break;
            }
            case 0: {
                Function2 selectedValue = (Function2)this.value;
                Function0 callback = (Function0)this.action;
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                PgpKeyUi.ConfirmationDialog(flagA, flagB, label, selectedValue, callback, value, flags);
            }
        }
        return Unit.INSTANCE;
    }
}
