/*
 * Wraps a call to PgpKeyUi.KeyDetailsScreen as a two-argument composable body. It holds the
 * ExchangeViewModel and KeyGenViewModel it was built with. It ignores the incoming change-flag
 * integer and instead passes flags computed by ComposerUtils.updateChangedFlags(1).
 */
package app.exchange;

import functional.Function2;

import app.keydetail.KeyGenViewModel;

import kotlin.Unit;

import app.pgp.ui2.PgpKeyUi;

import app.adapter.Composer;
import app.adapter.ComposerUtils;

/**
 * The index field chooses a switch branch, but both branches make the same KeyDetailsScreen call,
 * so any index value renders the same screen.
 */
public final class ActionDispatch implements Function2 {
    public final int index;
    public final ExchangeViewModel keyRingState;
    public final KeyGenViewModel viewModel;

    public ActionDispatch(ExchangeViewModel exchangeViewModel, KeyGenViewModel keyGenViewModel, int i, int i2) {
        this.index = i2;
        this.keyRingState = exchangeViewModel;
        this.viewModel = keyGenViewModel;
    }

    @Override // functional.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (this.index) {
            case 0:
                int updateChangedFlags = ComposerUtils.updateChangedFlags(1);
                PgpKeyUi.KeyDetailsScreen(this.keyRingState, this.viewModel, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = ComposerUtils.updateChangedFlags(1);
                PgpKeyUi.KeyDetailsScreen(this.keyRingState, this.viewModel, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
