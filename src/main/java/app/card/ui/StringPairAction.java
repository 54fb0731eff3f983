package app.card.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.MutableState;

import androidx.compose.runtime.State;

import app.applock.AppLockScreenKt;

/**
 * Zero-argument action that reads two states at call time, not at construction, and hands their
 * values to callback, first then second.
 */
public final class StringPairAction implements Function0 {
    // Selects which of the merged actions this instance runs.
    public final int mode;
    public final Function2 callback;
    public final MutableState firstState;
    public final MutableState secondState;

    public StringPairAction(Function2 callback, MutableState firstState, MutableState secondState, int code) {
        this.mode = code;
        this.callback = callback;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    /**
     * Every mode ends in the same callback call, so changing one branch alone makes modes behave
     * differently.
     */
    @Override public final Object invoke() {
        int mv = this.mode;
        Unit unit = Unit.INSTANCE;
        State second = this.secondState;
        State first = this.firstState;
        Function2 proc = this.callback;
        // Every mode passes the current values of both states to the callback.
        switch (mv) {
            case 0: {
                // Both values are cast to String; any other type in either state throws
                // ClassCastException, while null passes through to the callback.
                String firstVal = (String) first.getValue();
                String secondVal = (String) second.getValue();
                proc.invoke(firstVal, secondVal);
                return unit;
            }
            case 1: {
                String firstVal = (String) first.getValue();
                String secondVal = (String) second.getValue();
                proc.invoke(firstVal, secondVal);
                return unit;
            }
            default: {
                int noFlags = AppLockScreenKt.NoFlags;

                String firstVal = (String) first.getValue();
                String secondVal = (String) second.getValue();
                proc.invoke(firstVal, secondVal);
                return unit;
            }
        }
    }

}
