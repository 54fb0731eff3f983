/*
 * Renders one section for a key through a two-argument callback. Kind 0 shows the notes section
 * and any other kind shows the contact section, each given the stored key and onAction.
 */
package app.keydetail;

import com.zaldavia.android.data.PGPKeyEntity;

import kotlin.Unit;

public final class KeyRowContent implements tb.e_2 {
    public final PGPKeyEntity key;
    public final tb.c_2 onAction;
    public final int kind;

    public KeyRowContent(final PGPKeyEntity key, final tb.c_2 onAction, final int n, final int kind) {
        this.kind = kind;
        this.key = key;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (kind) {
            case 0: {
                final a2.p_2 composer = (a2.p_2)o;
                ((Integer)o2).getClass();
                // The changed value is always a2.d_2.a0(1), so neither the Integer argument nor
                // any stored value affects it.
                final int changed = a2.d_2.a0(1);
                KeyDetailHelpers.NotesSection(key, onAction, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                final a2.p_2 composer2 = (a2.p_2)o;
                ((Integer)o2).getClass();
                final int changed2 = a2.d_2.a0(1);
                KeyDetailHelpers.ContactSection(key, onAction, composer2, changed2);
                return Unit.INSTANCE;
            }
        }
    }
}
