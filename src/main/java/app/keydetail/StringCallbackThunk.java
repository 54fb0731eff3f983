/*
 * Turns a one-argument action into a no-argument callback that hands it the raw form of a user ID
 * item.
 */
package app.keydetail;

import kotlin.Unit;

public final class StringCallbackThunk implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final kotlin.jvm.functions.Function1 $action;
    public final KeyUserIdInfo $item;

    public StringCallbackThunk(final kotlin.jvm.functions.Function1 $action, final KeyUserIdInfo $item, final int mode) {
        this.mode = mode;
        this.$action = $action;
        this.$item = $item;
    }

    @Override
    public final Object invoke() {
        // All three branches call $action with $item.getRaw(), so mode does not change the
        // outcome; getRaw runs on every invoke, not at construction.
        switch (this.mode) {
            case 0:
                this.$action.invoke(this.$item.getRaw());
                break;
            case 1:
                this.$action.invoke(this.$item.getRaw());
                break;
            default:
                this.$action.invoke(this.$item.getRaw());
                break;
        }
        return Unit.INSTANCE;
    }
}
