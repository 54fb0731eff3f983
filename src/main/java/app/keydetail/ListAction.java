package app.keydetail;

import java.util.List;
import kotlin.Unit;

/** Forwards a list, a flag and a callback to {@code KeyDetailHelpers#NotationsSection}. */
public final class ListAction implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final List keys;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 action;

    public ListAction(List keys, boolean enabled, kotlin.jvm.functions.Function0 action, int argCount, int mode) {
        this.mode = mode;
        this.keys = keys;
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
        switch (mode) {
            case 0: {
                // Every mode passes a0(1) and the list as given. An empty or null list reaches
                // NotationsSection unchanged, since nothing here checks it.
                KeyDetailHelpers.NotationsSection(keys, enabled, action, c, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
            default: {
                KeyDetailHelpers.NotationsSection(keys, enabled, action, c, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
