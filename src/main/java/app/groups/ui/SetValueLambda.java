package app.groups.ui;

import app.adapter.c1_2;
import app.keyring2.RecipientGroup;
import kotlin.Unit;

/**
 * Stores the captured RecipientGroup into state on each call. Both kinds do the same, so kind does
 * not change the behavior.
 */
public final class SetValueLambda implements hb.a_2 {
    public final int kind;
    public final RecipientGroup value;
    public final c1_2 state;

    public SetValueLambda(RecipientGroup value, c1_2 state, int kind) {
        this.kind = kind;
        this.value = value;
        this.state = state;
    }

    @Override
    public Object invoke() {
        Unit unit = Unit.a;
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
