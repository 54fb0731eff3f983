/*
 * Implements a no-argument callback whose behaviour is picked by index; every branch first clears
 * the flag in showState through SubkeyList.setFlag, then hands item to onSuccess.
 */
package app.keydetail;

import kotlin.Unit;

public final class ActionCallback implements tb.a_2 {
    public final int index;

    public final tb.c_2 onSuccess;
    public final SubkeyDisplayInfo item;
    public final a2.c1_2 showState;

    public ActionCallback(tb.c_2 onSuccess, SubkeyDisplayInfo item, a2.c1_2 showState, int index) {
        this.index = index;
        this.onSuccess = onSuccess;
        this.item = item;
        this.showState = showState;
    }

    @Override
    public Object invoke() {
        // Only index 0 checks onSuccess for null; index 1 and any other value call it directly, so
        // they need a non-null onSuccess.
        switch (index) {
            case 0: {
                // The flag is cleared before the callback runs, so showState is already false even
                // when onSuccess is null and skipped.
                SubkeyList.setFlag(showState, false);
                tb.c_2 callback = onSuccess;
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
