/*
 * Composable callback that ignores its changed argument and renders
 * KeyDetailHelpers.NotationsSection with the stored list, flag and action, passing a2.d_2.a0(1)
 * last. Both switch branches are identical, so every mode value gives the same output.
 */
package app.keydetail;

import java.util.List;
import kotlin.Unit;

/** Forwards a list, a flag and a callback to {@code KeyDetailHelpers#NotationsSection}. */
public final class ListAction implements tb.e_2 {
    public final int mode;
    /**
     * The list is stored and forwarded as given, so whatever list the caller passes reaches
     * NotationsSection unchanged.
     */
    public final List keys;
    public final boolean enabled;
    public final tb.a_2 action;

    public ListAction(List keys, boolean enabled, tb.a_2 action, int argCount, int mode) {
        this.mode = mode;
        this.keys = keys;
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        a2.p_2 c = (a2.p_2) composer;
        switch (mode) {
            case 0: {
                KeyDetailHelpers.NotationsSection(keys, enabled, action, c, a2.d_2.a0(1));
                break;
            }
            default: {
                KeyDetailHelpers.NotationsSection(keys, enabled, action, c, a2.d_2.a0(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
