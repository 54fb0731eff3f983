package app.keydetail;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;
import kotlin.Unit;

public final class ListSelectAction implements Function2 {
    public final List items;
    public final String text;
    public final Function1 callback;
    public final int mode;

    /**
     * padding is accepted but not stored.
     */
    public ListSelectAction(
            List items,
            String text,
            Function1 callback,
            int padding,
            int mode) {
        this.mode = mode;
        this.items = items;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        // Only mode 0 shows SigningSubkeySection. Any other value, not just 1, shows
        // SshSubkeySection with the same items, text and callback.
        switch (mode) {
            case 0: {
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                KeyDetailUtils.SigningSubkeySection(items, text, callback, composer2, flags);
                break;
            }
            default: {
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                KeyDetailUtils.SshSubkeySection(items, text, callback, composer2, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
