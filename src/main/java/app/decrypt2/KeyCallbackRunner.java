/*
 * Renders one of two screens for a stored DecryptViewModel through Function2. Mode 0 calls
 * BundleScreens.EncryptScreen and every other mode calls CardScreen, each given the view model,
 * the composer and updateChangedFlags(1).
 */
package app.decrypt2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.encrypt.BundleScreens;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class KeyCallbackRunner implements Function2 {
    public final int mode;
    public final DecryptViewModel owner;

    /**
     * Only mode and the view model are kept; changed is dropped.
     */
    public KeyCallbackRunner(DecryptViewModel decryptViewModel, int changed, int mode) {
        this.mode = mode;
        this.owner = decryptViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (mode) {
            case 0:
                BundleScreens.EncryptScreen(owner, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                BundleScreens.CardScreen(owner, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
