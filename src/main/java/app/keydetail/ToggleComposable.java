/*
 * Draws KeyDetailUtils.StatusBadge for a fixed boolean on every invoke, then returns
 * Unit.INSTANCE.
 */
package app.keydetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleComposable implements Function2 {

    public final boolean enabled;

    /**
     * The int argument is not stored; only enabled affects what is drawn.
     */
    public ToggleComposable(boolean enabled, int i) {
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        boolean value = this.enabled;
        a2.p_2 composer = (a2.p_2) composerArg;
        ((Integer) changedArg).getClass();
        KeyDetailUtils.StatusBadge(a2.d_2.a0(1), composer, value);
        return Unit.INSTANCE;
    }
}
