/*
 * Holds the arguments of one KeyDetailHelpers.UserIdsSection call and replays it in invoke, with
 * the composer cast to a2.p_2 and a2.d_2.a0(1) as the flags. There is no variant switch: every
 * invoke makes the same call with the same stored lists and handlers.
 */
package app.keydetail;

import java.util.List;

import kotlin.Unit;

public final class ListActionTask implements tb.e_2 {
    public final List items;

    public final boolean enabled;

    public final tb.c_2 firstHandler;

    public final tb.c_2 secondHandler;

    public final tb.c_2 thirdHandler;

    public final tb.a_2 action;

    public final tb.c_2 fourthHandler;

    public final List extraItems;

    public final tb.c_2 fifthHandler;

    public final tb.c_2 sixthHandler;

    /**
     * Parameter order follows UserIdsSection; the six tb.c_2 handlers cannot be told apart by
     * type, so their positions must stay aligned with the call.
     */
    public ListActionTask(List items, boolean enabled, tb.c_2 firstHandler, tb.c_2 secondHandler,
            tb.c_2 thirdHandler, tb.a_2 action, tb.c_2 fourthHandler, List extraItems, tb.c_2 fifthHandler,
            tb.c_2 sixthHandler, int flags) {
        this.items = items;
        this.enabled = enabled;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.thirdHandler = thirdHandler;
        this.action = action;
        this.fourthHandler = fourthHandler;
        this.extraItems = extraItems;
        this.fifthHandler = fifthHandler;
        this.sixthHandler = sixthHandler;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        a2.p_2 composer1 = (a2.p_2) composer;
        KeyDetailHelpers.UserIdsSection(items, enabled, firstHandler, secondHandler, thirdHandler, action,
                fourthHandler, extraItems, fifthHandler, sixthHandler, composer1, a2.d_2.a0(1));
        return Unit.INSTANCE;
    }
}
