/*
 * Two-argument action that shows one of two dialogs, chosen by a mode that each constructor fixes.
 * The form with a String subtitle sets mode 1 and leads to CertifierLookup.certifierDialog, while
 * the form starting with two booleans sets mode 0 and leads to PgpKeyUi.ConfirmationDialog. The
 * shared fields value and action hold differently typed objects per mode, so invoke casts them
 * back according to mode. The first invoke argument is forwarded to the dialog; the second is only
 * unboxed, and padding is not stored.
 */
package app.keydetail;

import app.adapter.d_2;
import app.adapter.p_2;
import app.pgp.ui2.PgpKeyUi;
import g6.CertifierLookup;
import hb.a_2;
import hb.c_2;
import hb.e_2;
import kotlin.Unit;

public final class DialogTask implements e_2 {
    public final String label;
    public final boolean flagA;
    public final boolean flagB;
    /**
     * Holds the subtitle String in mode 1 and the e_2 selection in mode 0; the casts in invoke
     * depend on mode matching the constructor that set it.
     */
    public final Object value;
    public final ta.e_2 action;
    public final int mode;

    public DialogTask(String label, String subtitle, boolean isLoading, boolean isEnabled, c_2 callback, int padding) {
        this.mode = 1;
        this.label = label;
        this.value = subtitle;
        this.flagA = isLoading;
        this.flagB = isEnabled;
        this.action = callback;
    }

    public DialogTask(boolean checked, boolean enabled, String label, e_2 selectedValue, a_2 payload, int padding) {
        this.mode = 0;
        this.flagA = checked;
        this.flagB = enabled;
        this.label = label;
        this.value = selectedValue;
        this.action = payload;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        p_2 value = (p_2)composer;
        ((Integer)changed).intValue();
        switch (mode) {
            // Reached for mode 1, the only value other than 0 that the constructors set.
            default: {
                String subtitle = (String)this.value;
                c_2 options = (c_2)this.action;
                int flags = d_2.a0(24577);
                CertifierLookup.certifierDialog(label, subtitle, flagA, flagB, options, value, flags);
                break;
            }
            case 0: {
                e_2 selectedValue = (e_2)this.value;
                a_2 callback = (a_2)this.action;
                // Case 0 has no break, but as the last case it simply leaves the switch.
                int flags = d_2.a0(1);
                PgpKeyUi.ConfirmationDialog(flagA, flagB, label, selectedValue, callback, value, flags);
            }
        }
        return Unit.INSTANCE;
    }
}
