/*
 * Holds a fixed set of key-list arguments so that BundleScreens.KeyListItem can run later through
 * a two-argument Function2 that takes a Composer and an Integer. invoke forwards all eight stored
 * values in constructor order, then the composer and the changed flags.
 */
package app.decrypt2;

import com.zaldavia.android.data.PGPKeyEntity;

import java.util.List;

import app.compose.runtime.Composer;
import app.compose.runtime.Updater;
import app.encrypt.BundleScreens;

import kotlin.Unit;

import functions.Function1;
import functions.Function2;

public final class KeyActionCallback implements Function2 {
    public final List extras;
    public final Long id;
    public final PGPKeyEntity key;
    public final List keys;
    public final Function1 onDone;
    public final Function1 onError;
    public final Function1 onSuccess;
    public final String passphrase;

    public KeyActionCallback(PGPKeyEntity key, List keys, String passphrase, Function1 onSuccess, Function1 onError, List extras, Long id, Function1 onDone, int flags) {
        this.key = key;
        this.keys = keys;
        this.passphrase = passphrase;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.extras = extras;
        this.id = id;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Changed flags always come from the constant 1. The constructor's flags argument and the
        // Integer passed to invoke play no part.
        int changedFlags = Updater.updateChangedFlags(1);
        BundleScreens.KeyListItem(this.key, this.keys, this.passphrase, this.onSuccess, this.onError, this.extras, this.id, this.onDone, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
