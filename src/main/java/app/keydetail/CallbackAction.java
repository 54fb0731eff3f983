package app.keydetail;

import app.keyring3.CertificationRow;
import hb.a_2;
import hb.c_2;
import kotlin.Unit;

public final class CallbackAction implements a_2 {
    public final c_2 callback;
    public final CertificationRow value;
    public final int mode;

    public CallbackAction(c_2 callback, CertificationRow value, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Both branches pass the captured CertificationRow to callback, so every mode gives the
        // same call.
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
