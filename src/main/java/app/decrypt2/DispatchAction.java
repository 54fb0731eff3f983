/*
 * Adapts two stored objects into one of seven composable calls, picked by mode, behind the
 * two-argument Function2 interface. invoke takes a Composer and an Integer. It drops the Integer's
 * value, derives changed flags from the stored flags, casts first and second to the types the
 * chosen composable expects, and returns Unit. If the stored objects don't match the mode, the
 * mismatch only shows when invoke runs, as a ClassCastException.
 */
package app.decrypt2;

import com.zaldavia.android.data.PGPKeyEntity;

import java.util.List;

import app.compose.runtime.Composer;
import app.compose.runtime.Updater;
import app.encrypt.BundleScreens;
import app.keydetail.KeyGenViewModel;
import app.keydetail.KeyringUiState;
import app.keyserver.PublishStatus2;
import app.pairing2.ComposeSheetsKt;
import app.pairing2.PairingScreens;
import app.pairing2.ZaldaviaComposables;
import app.pairing2.ScreenComposables;

import kotlin.Unit;

import ui.Modifier2;
import functions.ActionCallback;
import functions.Function1;
import functions.Function2;

public final class DispatchAction implements Function2 {
    /**
     * Change flags from the caller. Bit 0 is forced on before they reach
     * Updater.updateChangedFlags.
     */
    public final int flags;
    public final Object first;
    public final int mode;
    public final Object second;

    public DispatchAction(Object first, Object second, int flags, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // OR-ing with 1 sets the lowest bit whatever flags holds. For example, flags 6 becomes 7
        // and 7 stays 7.
        int changedFlags = Updater.updateChangedFlags(this.flags | 1);
        // Modes 0 to 5 each pick one composable. Any other value, including 6 and negatives,
        // reaches the default.
        switch (this.mode) {
            case 0:
                BundleScreens.KeyCard((PGPKeyEntity) this.first, (ActionCallback) this.second, composer, changedFlags);
                break;
            case 1:
                BundleScreens.passphraseSection((EncryptUiState) this.first, (DecryptViewModel) this.second, composer, changedFlags);
                break;
            case 2:
                BundleScreens.showDecryptContent((DecryptState) this.first, (DecryptViewModel) this.second, composer, changedFlags);
                break;
            case 3:
                ComposeSheetsKt.PublishStatusText((PublishStatus2) this.first, (List) this.second, composer, changedFlags);
                break;
            case 4:
                ScreenComposables.keyAvatar((PGPKeyEntity) this.first, (Modifier2) this.second, composer, changedFlags);
                break;
            case 5:
                PairingScreens.showPairingDialog((KeyringUiState) this.first, (KeyGenViewModel) this.second, composer, changedFlags);
                break;
            default:
                // The QR scanner takes its arguments in another order: flags and composer first,
                // then second as the ActionCallback and first as the Function1.
                ZaldaviaComposables.QrScannerScreen(changedFlags, composer, (ActionCallback) this.second, (Function1) this.first);
                break;
        }
        return Unit.INSTANCE;
    }
}
