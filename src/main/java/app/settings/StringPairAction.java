/*
 * Callback that reads the current String contents of two state holders when invoked and passes
 * them to onSubmit, first then second. All three switch branches do the same thing, so the mode
 * given at construction does not change the result.
 */
package app.settings;

import app.adapter.ComposeState;
import app.adapter.MutableValue;

import functional.BinaryCallback;
import functional.Callback;

import kotlin.Unit;

public final class StringPairAction implements Callback {
    public final int switching_field;
    public final BinaryCallback onSubmit;
    public final MutableValue first;
    public final MutableValue second;

    public StringPairAction(BinaryCallback onSubmit, MutableValue first, MutableValue second, int switching_field) {
        this.switching_field = switching_field;
        this.onSubmit = onSubmit;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int kind = this.switching_field;
        Unit unit = Unit.INSTANCE;
        // Values are read through the holders at click time rather than captured at construction,
        // so later edits are seen.
        ComposeState second = this.second;
        ComposeState first = this.first;
        BinaryCallback onSubmit = this.onSubmit;
        switch (kind) {
            case 0:
                {
                    // Each value must be a String or null, or the cast throws ClassCastException.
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
