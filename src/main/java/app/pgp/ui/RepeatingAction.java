/*
 * Runs the wrapped callback exactly once per invoke and returns Unit, whatever value times holds.
 * Every case of the switch, the default included, makes the same single call.
 */
package app.pgp.ui;

import functional.Callback;

import kotlin.Unit;

public final class RepeatingAction implements Callback {
    /**
     * Only picks a switch branch and no branch loops, so a value of 5 still means one call to
     * inner.
     */
    public final int times;
    public final Callback inner;

    public RepeatingAction(Callback inner, int times) {
        this.times = times;
        this.inner = inner;
    }

    @Override
    public final Object invoke() {
        switch (times) {
            case 0:
                this.inner.invoke();
                return Unit.INSTANCE;
            case 1:
                this.inner.invoke();
                return Unit.INSTANCE;
            case 2:
                this.inner.invoke();
                return Unit.INSTANCE;
            case 3:
                this.inner.invoke();
                return Unit.INSTANCE;
            case 4:
                this.inner.invoke();
                return Unit.INSTANCE;
            case 5:
                this.inner.invoke();
                return Unit.INSTANCE;
            case 6:
                this.inner.invoke();
                return Unit.INSTANCE;
            default:
                this.inner.invoke();
                return Unit.INSTANCE;
        }
    }
}
