/*
 * Wraps one of two click handlers for key pickers as a no-argument action, reusing three Object
 * fields whose meaning depends on which constructor ran. The activity form (mode 0) opens a file
 * picker that accepts any MIME type and sends the chosen URI, together with the context, view
 * model and index, to a UriSelectionCallback. The selection form (mode 1) reports the index and
 * the chosen key's fingerprint, then hides the picker by setting its state to false.
 */
package app.pgp.ui;

import android.content.Context;

import com.zaldavia.android.MainActivity;
import com.zaldavia.android.data.PGPKeyEntity;

import app.adapter.MutableState;
import functional.Callback;
import functional.Function2;

import kotlin.Unit;

public final class PickerAction implements Callback {
    public final int mode;
    public final Object stateHolder;
    public final Object callback;
    public final Object keyEntity;
    public final int index;

    /**
     * Selection constructor: callback holds the Function2, keyEntity the key, and stateHolder the
     * visibility state.
     */
    public PickerAction(Function2 callback, int index, PGPKeyEntity keyEntity, MutableState stateHolder) {
        this.mode = 1;
        this.callback = callback;
        this.index = index;
        this.keyEntity = keyEntity;
        this.stateHolder = stateHolder;
    }

    /**
     * Activity constructor: the activity goes in callback, the context in keyEntity and the view
     * model in stateHolder. invoke casts them back in this layout.
     */
    public PickerAction(MainActivity mainActivity, Context context, CryptoViewModel cryptoViewModel, int index) {
        this.mode = 0;
        this.callback = mainActivity;
        this.keyEntity = context;
        this.stateHolder = cryptoViewModel;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                MainActivity mainActivityRef = (MainActivity) this.callback;
                Context contextRef = (Context) this.keyEntity;
                CryptoViewModel stateHolderRef = (CryptoViewModel) this.stateHolder;
                // If the activity is null, the click does nothing but still returns Unit.
                if (mainActivityRef != null) {
                    mainActivityRef.launchFilePicker(new String[]{"*/*"}, new UriSelectionCallback(contextRef, stateHolderRef, index));
                }
                return Unit.INSTANCE;
            default:
                Function2 onSelected = (Function2) this.callback;
                PGPKeyEntity entity = (PGPKeyEntity) this.keyEntity;
                MutableState visible = (MutableState) this.stateHolder;
                // Reports the selection before clearing visibility.
                onSelected.invoke(index, entity.getFingerprint());
                visible.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
