package app.keydetail;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class BooleanFlagAction implements Function0 {
    public final Function2 callback;
    public final String key;
    public final MutableState stateValue;
    public final int mode;

    public BooleanFlagAction(
            Function2 callback,
            String key,
            MutableState stateValue,
            int mode) {
        this.mode = mode;
        this.callback = callback;
        this.key = key;
        this.stateValue = stateValue;
    }

    @Override
    public final Object invoke() {
        // The three branches are identical, so mode never changes the behaviour. Each branch reads
        // stateValue, which must hold a non-null Boolean. A null makes booleanValue throw before
        // callback runs, and any other type fails the cast.
        switch (mode) {
            default: {
                int stable = KeyDetailCard.stable;
                Boolean value = (Boolean) stateValue.getValue();
                value.booleanValue();
                // callback receives the key paired with the boxed Boolean.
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
