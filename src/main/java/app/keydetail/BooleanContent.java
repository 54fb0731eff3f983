package app.keydetail;

import kotlin.Unit;

/** Forwards the flag to {@code KeyDetailHelpers.CertificationRow}. */
public final class BooleanContent implements kotlin.jvm.functions.Function2 {
    public final boolean enabled;

    public BooleanContent(boolean enabled, int unusedTag) {
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
        // The argument order here is a0(1), then composer, then the flag, unlike the other
        // forwarders, which put their values first.
        KeyDetailHelpers.CertificationRow(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), c, enabled);
        return Unit.INSTANCE;
    }
}
