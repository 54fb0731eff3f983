/*
 * Zero-argument callback that changes one captured state according to kind. Depending on kind, it
 * sets the state true or false, inverts the stored Boolean, sets null, or delegates to setFlag in
 * SubkeyDialogKt or setBooleanState in KeyDetailUtils. The state is read and written on every
 * call, so an inverting kind flips the value each time it runs.
 */
package app.groups.ui;

import app.adapter.c1_2;
import app.keydetail.ImportScreenKt;
import app.keydetail.KeyDetailCard;
import app.keydetail.KeyDetailUtils;
import app.keydetail.SubkeyDialogKt;
import java.util.Set;
import kotlin.Unit;

public final class ToggleStateLambda implements hb.a_2 {
    public final int kind;
    /**
     * Holds a Boolean for most kinds; kind 28 and the default branch write null into it instead.
     */
    public final c1_2 state;

    public ToggleStateLambda(int kind, c1_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Kinds 0, 1, 2 and 12 set true, and kinds 3 and 13 set false. Kinds 4, 7, 11, 14 to 19,
        // 22 and 24 to 27 invert the value. Kind 28 and every kind not listed, negatives included,
        // set null.
        switch (kind) {
            case 0:
                state.setValue(true);
                break;
            case 1:
                state.setValue(true);
                break;
            case 2:
                state.setValue(true);
                break;
            case 3:
                state.setValue(false);
                break;
            case 4:
                // Casting to Boolean and negating unboxes the value, so a null left by a
                // null-writing kind makes this throw NullPointerException.
                state.setValue(!(Boolean) state.getValue());
                break;
            case 5:
                // Kinds 5 and 10 clear the flag, and kind 6 sets it, through
                // SubkeyDialogKt.setFlag instead of writing to the state directly.
                SubkeyDialogKt.setFlag(state, false);
                break;
            case 6:
                SubkeyDialogKt.setFlag(state, true);
                break;
            case 7:
                Set g7 = SubkeyDialogKt.choices;
                state.setValue(!(Boolean) state.getValue());
                break;
            case 8:
                // Kinds 8 and 9 invert the value read through SubkeyDialogKt.getFlag rather than
                // through a direct cast.
                state.setValue(!SubkeyDialogKt.getFlag(state));
                break;
            case 9:
                state.setValue(!SubkeyDialogKt.getFlag(state));
                break;
            case 10:
                SubkeyDialogKt.setFlag(state, false);
                break;
            case 11:
                state.setValue(!(Boolean) state.getValue());
                break;
            case 12:
                state.setValue(true);
                break;
            case 13:
                state.setValue(false);
                break;
            case 14:
                state.setValue(!(Boolean) state.getValue());
                break;
            case 15:
                state.setValue(!(Boolean) state.getValue());
                break;
            case 16:
                state.setValue(!(Boolean) state.getValue());
                break;
            case 17:
                state.setValue(!(Boolean) state.getValue());
                break;
            case 18:
                state.setValue(!(Boolean) state.getValue());
                break;
            case 19:
                state.setValue(!(Boolean) state.getValue());
                break;
            case 20:
                // Kinds 20 and 23 clear the value, and kind 21 sets it, through
                // KeyDetailUtils.setBooleanState.
                KeyDetailUtils.setBooleanState(state, false);
                break;
            case 21:
                KeyDetailUtils.setBooleanState(state, true);
                break;
            case 22:
                state.setValue(!(Boolean) state.getValue());
                break;
            case 23:
                KeyDetailUtils.setBooleanState(state, false);
                break;
            case 24:
                state.setValue(!(Boolean) state.getValue());
                break;
            case 25:
                int i1 = KeyDetailCard.DEFAULT_INDEX;
                state.setValue(!(Boolean) state.getValue());
                break;
            case 26:
                int i2 = KeyDetailCard.DEFAULT_INDEX;
                state.setValue(!(Boolean) state.getValue());
                break;
            case 27:
                Set g27 = ImportScreenKt.importMethods;
                state.setValue(!(Boolean) state.getValue());
                break;
            case 28:
                state.setValue(null);
                break;
            default:
                // Reached by every unlisted kind, including 29 and negatives, so an unknown kind
                // resets the state to null.
                state.setValue(null);
                break;
        }
        return unit;
    }
}
