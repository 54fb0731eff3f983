/*
 * Packs the arguments for one of three dialog or screen composables into four untyped slots, plus
 * enabled and two flag ints. The call is made once invoke receives a composer. Each constructor
 * fixes the kind, and invoke casts the slots back to the types that constructor stored. The slot
 * layout in a constructor and in its case must therefore change together, or the casts throw
 * ClassCastException.
 */
package app.bridge;

import app.keydetail.SubkeyDialogKt;
import app.pgp.KeyAlgorithm;
import app.pgp.PgpDefaults;
import app.pgp.ui2.PgpKeyUi;
import app.sharetarget.ShareTargetScreensKt;

import java.util.List;

import kotlin.Unit;

public final class DispatchLambda implements hb.e_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final boolean enabled;
    public final int changedFlags;
    public final int defaultFlags;

    public DispatchLambda(g6.d0_2 target, String text, hb.c_2 onChange, hb.a_2 onClick, boolean enabled,
                          int changedFlags, int defaultFlags) {
        this.kind = 0;
        this.first = target;
        this.second = text;
        this.third = onChange;
        this.fourth = onClick;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Stores value in first and label in second, the reverse of the parameter order. The default
     * case reads them back the same way and passes label first to ErrorContent.
     */
    public DispatchLambda(String label, String value, z2.f_2 icon, hb.a_2 onClick, boolean enabled,
                          int changedFlags, int defaultFlags) {
        this.kind = 2;
        this.second = label;
        this.first = value;
        this.third = icon;
        this.fourth = onClick;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The only constructor for kind 1. It stores defaults in fourth and onSelect in third, and
     * case 1 reads them from those same slots.
     */
    public DispatchLambda(List items, KeyAlgorithm algorithm, PgpDefaults defaults,
                          hb.c_2 onSelect, boolean enabled, int changedFlags, int defaultFlags) {
        this.kind = 1;
        this.first = items;
        this.second = algorithm;
        this.fourth = defaults;
        this.third = onSelect;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        a2.p_2 composer = (a2.p_2) composerArg;
        ((Integer) changed).intValue();
        switch (this.kind) {
            case 0: {
                g6.d0_2 target = (g6.d0_2) this.first;
                String text = (String) this.second;
                hb.c_2 onChange = (hb.c_2) this.third;
                hb.a_2 onClick = (hb.a_2) this.fourth;
                boolean z = this.enabled;
                int i = a2.d_2.a0(this.changedFlags | 1);
                PgpKeyUi.ConfirmationDialog(target, text, onChange, onClick, z, composer, i, this.defaultFlags);
                break;
            }
            case 1: {
                List items = (List) this.first;
                KeyAlgorithm algorithm = (KeyAlgorithm) this.second;
                PgpDefaults defaults = (PgpDefaults) this.fourth;
                hb.c_2 onSelect = (hb.c_2) this.third;
                boolean z = this.enabled;
                int i = a2.d_2.a0(this.changedFlags | 1);
                SubkeyDialogKt.SubkeyTypeSelector(items, algorithm, defaults, onSelect, z, composer, i, this.defaultFlags);
                break;
            }
            // Reached for kind 2, which is set only by the constructor that takes two Strings.
            default: {
                String label = (String) this.second;
                String value = (String) this.first;
                z2.f_2 icon = (z2.f_2) this.third;
                hb.a_2 onClick = (hb.a_2) this.fourth;
                boolean z = this.enabled;
                int i = a2.d_2.a0(this.changedFlags | 1);
                ShareTargetScreensKt.ErrorContent(label, value, icon, onClick, z, composer, i, this.defaultFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
