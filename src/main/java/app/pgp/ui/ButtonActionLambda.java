/*
 * Wraps a CryptoViewModel as a two-argument function. Each call casts the first argument to a2.p_2
 * and passes it, the view model and the value of ComposerUtils.updateChangedFlags(1) to one of two
 * EncryptComposables methods picked by the variant, then returns Unit.
 */
package app.pgp.ui;

import app.adapter.ComposerUtils;
import app.ui.keys.EncryptComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ButtonActionLambda implements Function2 {
    public final int variant;
    public final CryptoViewModel viewModel;

    public ButtonActionLambda(CryptoViewModel viewModel, int changed, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        a2.p_2 composer = (a2.p_2) obj;
        // Variant 0 calls showEncryptSignSection and any other value calls showCardScreen. The
        // second argument is never read.
        switch (variant) {
            case 0: {
                int updateChangedFlags = ComposerUtils.updateChangedFlags(1);
                EncryptComposables.showEncryptSignSection(this.viewModel, composer, updateChangedFlags);
                break;
            }
            default: {
                int updateChangedFlags = ComposerUtils.updateChangedFlags(1);
                EncryptComposables.showCardScreen(this.viewModel, composer, updateChangedFlags);
                break;
            }
        }

        return Unit.INSTANCE;
    }
}
