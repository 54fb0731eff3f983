/*
 * Zero-argument callback that writes the RecipientGroup captured at construction into a
 * MutableState. Both kinds make the same write, so each call sets the state to that group whatever
 * it held before.
 */
package app.groups.ui;

import androidx.compose.runtime.MutableState;
import app.keyring2.RecipientGroup;
import kotlin.Unit;

public final class SetValueLambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final RecipientGroup value;
    public final MutableState state;

    public SetValueLambda(RecipientGroup value, MutableState state, int kind) {
        this.kind = kind;
        this.value = value;
        this.state = state;
    }

    @Override
    public Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 1:
                state.setValue(value);
                break;
            default:
                state.setValue(value);
                break;
        }
        return unit;
    }
}
