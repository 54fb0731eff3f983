package app.keydetail;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * No-argument callback that reports the current boolean held by toggleState to toggleAction, keyed
 * by toggleTag.
 */
public final class ToggleBinding implements Function0 {
    public final int toggleKind;
    public final Function2 toggleAction;
    public final String toggleTag;
    public final MutableState toggleState;

    public ToggleBinding(Function2 action, String tag, MutableState state, int kind) {
        this.toggleKind = kind;
        this.toggleAction = action;
        this.toggleTag = tag;
        this.toggleState = state;
    }

    /**
     * All three kind branches do the same thing, so toggleKind does not change the outcome. The
     * state is read at call time rather than at construction, so it reflects the latest value. A
     * null value throws on unboxing, and a non-Boolean throws on the cast.
     */
    @Override
    public final Object invoke() {
        int kind = this.toggleKind;
        Unit unit = Unit.INSTANCE;
        State stateHolder = this.toggleState;
        String tag = this.toggleTag;
        Function2 action = this.toggleAction;
        switch (kind) {
            case 0: {
                int noIndex = KeyShareSheet.NO_INDEX;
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
