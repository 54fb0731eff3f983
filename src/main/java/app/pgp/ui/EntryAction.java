/*
 * Turns a key entity and a one-argument callback into a no-argument action. The action hands the
 * callback either the whole entity or, in mode 2, only its fingerprint, then returns Unit.
 */
package app.pgp.ui;

import com.zaldavia.android.data.PGPKeyEntity;

import functional.Callback;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class EntryAction implements Callback {
    public final int mode;
    public final Function1 callback;
    public final PGPKeyEntity entity;

    public EntryAction(int mode, PGPKeyEntity entity, Function1 callback) {
        this.mode = mode;
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public final Object invoke() {
        // Modes 0 and 1, and any value other than 2, all behave the same. Only mode 2 changes what
        // the callback receives: a fingerprint string instead of the entity.
        switch (this.mode) {
            case 0:
                this.callback.invoke(this.entity);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.entity);
                return Unit.INSTANCE;
            case 2:
                Function1 function1 = this.callback;
                String fingerprint = this.entity.getFingerprint();
                function1.invoke(fingerprint);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.entity);
                return Unit.INSTANCE;
        }
    }
}
