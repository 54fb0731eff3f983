/*
 * Zero-argument function that forwards one stored CertificationRow to a one-argument callback and
 * returns Unit; mode 0 and every other mode make the same call.
 */
package app.keydetail;

import app.keyring3.CertificationRow;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CallbackAction implements Function0 {
    public final Function1 callback;
    public final CertificationRow value;
    public final int mode;

    /**
     * Each invoke passes this same stored row, unchanged, to callback, so invoking twice calls the
     * callback twice with the same object.
     */
    public CallbackAction(Function1 callback, CertificationRow value, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            default: {
                callback.invoke(value);
                break;
            }
            case 0: {
                callback.invoke(value);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
