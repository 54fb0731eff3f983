/*
 * On each no-argument call, reads both stored states as String, passes them to the stored
 * two-argument callback and returns Unit. All three mode branches give the callback the same
 * result.
 */
package app.card.ui;

import kotlin.Unit;

import tb.a_2;

import tb.e_2;

import app.compose.runtime.c1_2;

import app.compose.runtime.u2_2;

import app.applock.AppLockScreenKt;

public final class StringPairAction implements a_2 {
    // Selects which of the merged actions this instance runs.
    public final int mode;
    public final e_2 callback;
    public final c1_2 firstState;
    public final c1_2 secondState;

    public StringPairAction(e_2 callback, c1_2 firstState, c1_2 secondState, int code) {
        this.mode = code;
        this.callback = callback;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override public final Object invoke() {
        int mv = this.mode;
        Unit unit = Unit.INSTANCE;
        // Both fields are held through u2_2 locals, which the compiler allows only because c1_2 is
        // assignable to u2_2; getValue is called through that type.
        u2_2 second = this.secondState;
        u2_2 first = this.firstState;
        e_2 proc = this.callback;
        // Every mode passes the current values of both states to the callback.
        switch (mv) {
            case 0: {
                // The first state is read before the second. A value that is not a String throws
                // ClassCastException, while null passes through to the callback as null.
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
