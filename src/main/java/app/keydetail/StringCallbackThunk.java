package app.keydetail;

import kotlin.Unit;

/**
 * Every mode passes $item.raw to $action. A null $item makes invoke throw NullPointerException
 * before $action runs.
 */
public final class StringCallbackThunk implements hb.a_2 {
    public final int mode;
    public final hb.c_2 $action;
    public final KeyUserIdInfo $item;

    public StringCallbackThunk(final hb.c_2 $action, final KeyUserIdInfo $item, final int mode) {
        this.mode = mode;
        this.$action = $action;
        this.$item = $item;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.$action.invoke(this.$item.raw);
                break;
            case 1:
                this.$action.invoke(this.$item.raw);
                break;
            default:
                this.$action.invoke(this.$item.raw);
                break;
        }
        return Unit.INSTANCE;
    }
}
