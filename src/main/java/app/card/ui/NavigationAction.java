package app.card.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class NavigationAction implements Function0 {
    // Selects which of the merged actions this instance runs.
    public final int mode;
    public final MutableState stateA;
    public final Function0 callback;
    public final MutableState stateB;

    public NavigationAction(int mode, MutableState stateA, MutableState stateB, Function0 callback) {
        this.mode = mode;
        this.stateA = stateA;
        this.callback = callback;
        this.stateB = stateB;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // While a MutationRequest is held and stateB is off MENU, the first call only
                // returns to MENU; the callback runs once already on MENU or without that state.
                if (stateB.getValue() != DecryptPassphraseJob.MENU && stateA.getValue() instanceof MutationRequest) {
                    stateB.setValue(DecryptPassphraseJob.MENU);
                } else {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                // Both states are set before the callback runs, so it sees the done state and
                // MENU.
                MutationRequest doneState = MutationRequest.INSTANCE;
                stateA.setValue(doneState);
                stateB.setValue(DecryptPassphraseJob.MENU);
                callback.invoke();
                return Unit.INSTANCE;
            default:
                // stateA is read before the callback, so the toggle uses its earlier value; stateA
                // must hold a non-null Boolean or the unboxing throws.
                boolean returnValue = ((Boolean) stateA.getValue()).booleanValue();
                callback.invoke();
                if (returnValue) {
                    stateB.setValue(!(Boolean) stateB.getValue());
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * This constructor always selects mode 2, the default branch.
     */
    public NavigationAction(Function0 callback, MutableState stateA, MutableState stateB) {
        this.mode = 2;
        this.callback = callback;
        this.stateA = stateA;
        this.stateB = stateB;
    }
}
