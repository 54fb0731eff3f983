package app.keydetail;

import kotlin.Unit;

/**
 * Every index hides the entry first, then passes item on.
 */
public final class ActionCallback implements kotlin.jvm.functions.Function0 {
    public final int index;

    public final kotlin.jvm.functions.Function1 onSuccess;
    public final SubkeyDisplayInfo item;
    public final androidx.compose.runtime.MutableState showState;

    public ActionCallback(kotlin.jvm.functions.Function1 onSuccess, SubkeyDisplayInfo item, androidx.compose.runtime.MutableState showState, int index) {
        this.index = index;
        this.onSuccess = onSuccess;
        this.item = item;
        this.showState = showState;
    }

    @Override
    public Object invoke() {
        switch (index) {
            case 0: {
                SubkeyList.setFlag(showState, false);
                kotlin.jvm.functions.Function1 callback = onSuccess;
                // Only index 0 allows a null onSuccess. The other cases would throw
                // NullPointerException after the flag is already cleared.
                if (callback == null) {
                    return Unit.INSTANCE;
                }
                callback.invoke(item);
                return Unit.INSTANCE;
            }
            case 1: {
                SubkeyList.setFlag(showState, false);
                onSuccess.invoke(item);
                return Unit.INSTANCE;
            }
            default: {
                SubkeyList.setFlag(showState, false);
                onSuccess.invoke(item);
                return Unit.INSTANCE;
            }
        }
    }
}
