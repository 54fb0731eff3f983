/*
 * Adapts a one-argument callback into a no-argument action. When run, it reads the raw string from
 * the held KeyUserIdInfo, passes it to the callback, and returns Unit.
 */
package app.keydetail;

import functions.ActionCallback;
import functions.Function1;
import kotlin.Unit;

public final class StringCallbackAction implements ActionCallback {
    public final int variant;
    public final Function1 callback;
    public final KeyUserIdInfo holder;

    /**
     * The int becomes the variant, but every branch of invoke does the same work, so its value
     * does not change the result.
     */
    public StringCallbackAction(Function1 function1, KeyUserIdInfo keyUserIdInfo, int i) {
        this.variant = i;
        this.callback = function1;
        this.holder = keyUserIdInfo;
    }

    @Override // functions.ActionCallback
    public final Object invoke() {
        KeyUserIdInfo keyUserIdInfo;
        switch (this.variant) {
            case 0:
                // raw is read when invoke runs, not at construction. holder must be non-null by
                // then, or the field access throws NullPointerException.
                keyUserIdInfo = this.holder;
                String str = keyUserIdInfo.raw;
                this.callback.invoke(str);
                return Unit.INSTANCE;
            case 1:
                keyUserIdInfo = this.holder;
                String str2 = keyUserIdInfo.raw;
                this.callback.invoke(str2);
                return Unit.INSTANCE;
            default:
                keyUserIdInfo = this.holder;
                String str3 = keyUserIdInfo.raw;
                this.callback.invoke(str3);
                return Unit.INSTANCE;
        }
    }
}
