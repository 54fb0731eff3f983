package app.settings;

import app.adapter.ComposeState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;
import functional.Callback;

import kotlin.Unit;

/**
 * All modes behave the same: they pass the two current values to onSubmit.
 */
public final class StringPairAction implements Callback {
    public final int switching_field;
    public final Function2 onSubmit;
    public final MutableState first;
    public final MutableState second;

    public StringPairAction(Function2 onSubmit, MutableState first, MutableState second, int switching_field) {
        this.switching_field = switching_field;
        this.onSubmit = onSubmit;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int kind = this.switching_field;
        Unit unit = Unit.INSTANCE;
        ComposeState second = this.second;
        ComposeState first = this.first;
        Function2 onSubmit = this.onSubmit;
        switch (kind) {
            case 0:
                {
                    // Values are read at click time, not at construction, so the latest text is
                    // submitted. Both must hold a String or null.
                    onSubmit.invoke((String) first.getValue(), (String) second.getValue());
                    return unit;
                }
            case 1:
                {
                    onSubmit.invoke((String) first.getValue(), (String) second.getValue());
                    return unit;
                }
            default:
                {
                    onSubmit.invoke((String) first.getValue(), (String) second.getValue());
                    return unit;
                }
        }
    }
}
