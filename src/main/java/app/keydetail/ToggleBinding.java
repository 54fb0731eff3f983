/*
 * Reports a boolean state to a two-argument callback. On each invoke it reads the current value
 * from the stored state holder, passes the tag and that value to the action, and returns Unit.
 */
package app.keydetail;

import app.compose.runtime.c1_2;
import app.compose.runtime.u2_2;
import kotlin.Unit;
import tb.a_2;
import tb.e_2;

public final class ToggleBinding implements a_2 {
    public final int toggleKind;
    public final e_2 toggleAction;
    public final String toggleTag;
    public final c1_2 toggleState;

    /**
     * The kind is stored, but all three switch branches do the same work, so any int gives
     * identical behaviour.
     */
    public ToggleBinding(e_2 action, String tag, c1_2 state, int kind) {
        this.toggleKind = kind;
        this.toggleAction = action;
        this.toggleTag = tag;
        this.toggleState = state;
    }

    @Override
    public final Object invoke() {
        int kind = this.toggleKind;
        Unit unit = Unit.INSTANCE;
        u2_2 stateHolder = this.toggleState;
        String tag = this.toggleTag;
        e_2 action = this.toggleAction;
        switch (kind) {
            case 0: {
                int noIndex = KeyShareSheet.NO_INDEX;
                // The value is read at invoke time rather than at construction, so the callback
                // sees the latest state. A non-Boolean value throws ClassCastException, and a null
                // one throws NullPointerException on unboxing.
                boolean checked = ((Boolean) stateHolder.getValue()).booleanValue();
                action.invoke(tag, Boolean.valueOf(checked));
                return unit;
            }
            case 1: {
                int noIndex = KeyShareSheet.NO_INDEX;
                boolean checked = ((Boolean) stateHolder.getValue()).booleanValue();
                action.invoke(tag, Boolean.valueOf(checked));
                return unit;
            }
            default: {
                int noIndex = KeyShareSheet.NO_INDEX;
                boolean checked = ((Boolean) stateHolder.getValue()).booleanValue();
                action.invoke(tag, Boolean.valueOf(checked));
                return unit;
            }
        }
    }
}
