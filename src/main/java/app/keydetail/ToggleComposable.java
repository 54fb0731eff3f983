package app.keydetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleComposable implements Function2 {

    public final boolean enabled;

    /**
     * i is ignored; only enabled is kept.
     */
    public ToggleComposable(boolean enabled, int i) {
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        boolean value = this.enabled;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        KeyDetailUtils.StatusBadge(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), composer, value);
        return Unit.INSTANCE;
    }
}
