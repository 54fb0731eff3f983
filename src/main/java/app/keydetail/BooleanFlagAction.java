/*
 * Reads a Boolean from a held state value and passes it, with the fixed key, to a two-argument
 * callback, then returns Unit. Mode 0, mode 1 and any other mode all take the same path, so mode
 * does not change what is sent.
 */
package app.keydetail;

import app.adapter.c1_2;
import hb.a_2;
import hb.e_2;
import kotlin.Unit;

public final class BooleanFlagAction implements a_2 {
    public final e_2 callback;
    public final String key;
    public final c1_2 stateValue;
    public final int mode;

    public BooleanFlagAction(
            e_2 callback,
            String key,
            c1_2 stateValue,
            int mode) {
        this.mode = mode;
        this.callback = callback;
        this.key = key;
        this.stateValue = stateValue;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            default: {
                int stable = KeyDetailCard.stable;
                // The cast and the unboxing on the next line throw if the state holds a
                // non-Boolean or null, and callback then never runs.
                Boolean value = (Boolean) stateValue.getValue();
                value.booleanValue();
                callback.invoke(key, value);
                break;
            }
            case 1: {
                int stable = KeyDetailCard.stable;
                Boolean value = (Boolean) stateValue.getValue();
                value.booleanValue();
                callback.invoke(key, value);
                break;
            }
            case 0: {
                int stable = KeyDetailCard.stable;
                Boolean value = (Boolean) stateValue.getValue();
                value.booleanValue();
                callback.invoke(key, value);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
