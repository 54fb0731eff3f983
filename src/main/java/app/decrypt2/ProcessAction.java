/*
 * Composable lambda that renders one of two screens from the held DecryptState and view model:
 * switch1 0 shows the action button, any other value the verify file sheet.
 */
package app.decrypt2;

import app.compose.runtime.Composer;
import app.compose.runtime.Updater;
import app.encrypt.BundleScreens;
import functions.Function2;
import kotlin.Unit;

public final class ProcessAction implements Function2 {
    public final DecryptViewModel action;
    public final int switch1;
    public final DecryptState store;

    public ProcessAction(DecryptState decryptState, DecryptViewModel viewModel, int i, int i2) {
        this.switch1 = i2;
        this.store = decryptState;
        this.action = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.switch1;
        Composer composer1 = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                BundleScreens.showActionButton(this.store, this.action, composer1, Updater.changedBits(1));
                break;
            default:
                BundleScreens.VerifyFileSheet(this.store, this.action, composer1, Updater.changedBits(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
