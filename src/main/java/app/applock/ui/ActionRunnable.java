/*
 * Wraps a callback so that running it first sets a shared MutableState flag to false, then runs
 * the wrapped action and returns Unit.
 */
package app.applock.ui;

import app.adapter.MutableState;
import app.cards.ui.ErrorState;

import functional.Callback;

import kotlin.Unit;

public final class ActionRunnable implements Callback {
    public final int mode;
    public final Callback action;
    public final MutableState flag;

    public ActionRunnable(Callback action, MutableState flag, int mode) {
        this.mode = mode;
        this.action = action;
        this.flag = flag;
    }

    /**
     * Every mode takes the same path: the flag is cleared before action runs, so anything the
     * action reads from flag already sees false.
     */
    public final Object invoke() {
        Callback action = this.action;
        MutableState flag = this.flag;
        Object result;
        switch (mode) {
            case 0: {
                ErrorState.setStateValue(flag, false);
                action.invoke();
                result = Unit.INSTANCE;
                break;
            }
            default: {
                ErrorState.setStateValue(flag, false);
                action.invoke();
                result = Unit.INSTANCE;

            }
        }

        return result;
    }
}
