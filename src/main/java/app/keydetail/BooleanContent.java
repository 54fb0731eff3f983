/*
 * Composable callback that ignores its changed argument and renders
 * KeyDetailHelpers.CertificationRow with the stored flag and a2.d_2.a0(1).
 */
package app.keydetail;

import kotlin.Unit;

/** Forwards the flag to {@code KeyDetailHelpers.CertificationRow}. */
public final class BooleanContent implements tb.e_2 {
    public final boolean enabled;

    public BooleanContent(boolean enabled, int unusedTag) {
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        a2.p_2 c = (a2.p_2) composer;
        KeyDetailHelpers.CertificationRow(a2.d_2.a0(1), c, enabled);
        return Unit.INSTANCE;
    }
}
