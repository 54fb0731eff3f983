/*
 * Deferred callback: when invoked, it wraps the stored value function in a ConstantDispatchAction,
 * passes that to the stored callback and returns Unit.
 */
package app.settings;

import app.pgp.ui.ConstantDispatchAction;

import functional.Callback;
import functional.Function1;

import kotlin.Unit;

public final class DelayedInvoke implements Callback {
    public final int kind;
    public final Function1 callback;
    public final Function1 value;

    public DelayedInvoke(Function1 function1, Function1 function12, int i) {
        this.kind = i;
        this.callback = function1;
        this.value = function12;
    }

    @Override
    public final Object invoke() {
        // Dispatches an action whose code depends on the kind.
        switch (this.kind) {
            case 0:
                this.callback.invoke(new ConstantDispatchAction(19, this.value));
                return Unit.INSTANCE;
            // Any kind other than 0, not just 1, takes this branch and sends code 22.
            default:
                this.callback.invoke(new ConstantDispatchAction(22, this.value));
                return Unit.INSTANCE;
        }
    }
}
