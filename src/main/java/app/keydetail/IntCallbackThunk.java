/*
 * Binds an int offset to a one-argument action so it can run as a no-argument callback that
 * returns Unit.
 */
package app.keydetail;

import kotlin.Unit;

public final class IntCallbackThunk implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final kotlin.jvm.functions.Function1 $action;
    public final int $offset;

    public IntCallbackThunk(final int $offset, final int mode, final kotlin.jvm.functions.Function1 $action) {
        this.mode = mode;
        this.$action = $action;
        this.$offset = $offset;
    }

    @Override
    public final Object invoke() {
        // Both branches pass $offset, boxed to an Integer, to $action, so mode does not change the
        // outcome.
        switch (this.mode) {
            case 0:
                this.$action.invoke(this.$offset);
                break;
            default:
                this.$action.invoke(this.$offset);
                break;
        }
        return Unit.INSTANCE;
    }
}
