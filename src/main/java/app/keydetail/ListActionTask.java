package app.keydetail;

import java.util.List;

import kotlin.Unit;

/**
 * Deferred call to KeyDetailHelpers.UserIdsSection with the captured lists, enabled flag and
 * handlers.
 */
public final class ListActionTask implements kotlin.jvm.functions.Function2 {
    public final List items;

    public final boolean enabled;

    public final kotlin.jvm.functions.Function1 firstHandler;

    public final kotlin.jvm.functions.Function1 secondHandler;

    public final kotlin.jvm.functions.Function1 thirdHandler;

    public final kotlin.jvm.functions.Function0 action;

    public final kotlin.jvm.functions.Function1 fourthHandler;

    public final List extraItems;

    public final kotlin.jvm.functions.Function1 fifthHandler;

    public final kotlin.jvm.functions.Function1 sixthHandler;

    /**
     * flags is accepted but never stored. invoke always passes the constant 1 through updateChangedFlags
     * and ignores changed, so nothing the caller supplies alters those bits.
     */
    public ListActionTask(List items, boolean enabled, kotlin.jvm.functions.Function1 firstHandler, kotlin.jvm.functions.Function1 secondHandler,
            kotlin.jvm.functions.Function1 thirdHandler, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function1 fourthHandler, List extraItems, kotlin.jvm.functions.Function1 fifthHandler,
            kotlin.jvm.functions.Function1 sixthHandler, int flags) {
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
        androidx.compose.runtime.Composer composer1 = (androidx.compose.runtime.Composer) composer;
        KeyDetailHelpers.UserIdsSection(items, enabled, firstHandler, secondHandler, thirdHandler, action,
                fourthHandler, extraItems, fifthHandler, sixthHandler, composer1, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
