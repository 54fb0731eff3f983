package app.keydetail;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PrefWriteAction implements Function2 {
    public final Function2 onFirst;
    public final Function2 onSecond;
    public final Function2 onThird;
    public final Function0 onDone;
    public final String name;
    public final String label;
    public final String tag;
    public final int size;
    public final boolean enabled;

    /**
     * padding is accepted but never stored, so its value has no effect.
     */
    public PrefWriteAction(
            String name,
            String label,
            String tag,
            int size,
            boolean enabled,
            Function2 onFirst,
            Function2 onSecond,
            Function2 onThird,
            Function0 onDone,
            int padding) {
        this.name = name;
        this.label = label;
        this.tag = tag;
        this.size = size;
        this.enabled = enabled;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        KeyDetailCard.Content(name, label, tag, size, enabled, onFirst, onSecond, onThird, onDone, composer2, flags);
        return Unit.INSTANCE;
    }
}
