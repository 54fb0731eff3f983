/*
 * Runs one of three no-argument actions over two states and a callback, chosen by mode. Modes 0
 * and 1 can move stateB to DecryptPassphraseJob.MENU. Any other mode runs the callback and may
 * toggle a boolean held in stateB.
 */
package app.card.ui;

import kotlin.Unit;

import tb.a_2;

import app.compose.runtime.c1_2;

public final class NavigationAction implements a_2 {
    // Selects which of the merged actions this instance runs.
    public final int mode;
    public final c1_2 stateA;
    public final a_2 callback;
    public final c1_2 stateB;

    public NavigationAction(int mode, c1_2 stateA, c1_2 stateB, a_2 callback) {
        this.mode = mode;
        this.stateA = stateA;
        this.callback = callback;
        this.stateB = stateB;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // Example: stateA holds a MutationRequest and stateB is not MENU, so this press
                // switches to MENU without running the callback. A second press then finds MENU
                // and runs the callback.
                if (stateB.getValue() != DecryptPassphraseJob.MENU && stateA.getValue() instanceof MutationRequest) {
                    stateB.setValue(DecryptPassphraseJob.MENU);
                } else {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                MutationRequest doneState = MutationRequest.INSTANCE;
                stateA.setValue(doneState);
                stateB.setValue(DecryptPassphraseJob.MENU);
                callback.invoke();
                return Unit.INSTANCE;
            default:
                // stateA is read before the callback runs, so the toggle follows its value at the
                // time of the call. A null value here throws NullPointerException on unboxing.
                boolean returnValue = ((Boolean) stateA.getValue()).booleanValue();
                callback.invoke();
                if (returnValue) {
                    stateB.setValue(!(Boolean) stateB.getValue());
                }
                return Unit.INSTANCE;
        }
    }

    public NavigationAction(a_2 callback, c1_2 stateA, c1_2 stateB) {
        this.mode = 2;
        this.callback = callback;
        this.stateA = stateA;
        this.stateB = stateB;
    }
}
