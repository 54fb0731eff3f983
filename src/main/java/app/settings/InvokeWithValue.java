/*
 * Callback that passes its stored KeyData to a stored function whenever it is invoked and returns
 * Unit. Every mode value, including any outside 0 and 1, takes the same path, so mode does not
 * change the result.
 */
package app.settings;

import app.sshkeys.KeyData;
import functional.Callback;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class InvokeWithValue implements Callback {
    public final int mode;
    public final Function1 callback;
    public final KeyData value;

    public InvokeWithValue(Function1 callback, KeyData value, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.value = value;
    }

    @Override // functional.Callback
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The function's own return value is discarded; callers receive Unit.
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
        }
    }
}
