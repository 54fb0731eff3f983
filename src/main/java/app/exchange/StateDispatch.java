/*
 * Two-argument composable body that hands a stored ComposableLambdaImpl to one of three wrapping
 * composables, chosen by index. Index 0 uses PgpKeyUi.PaddedContainer, index 1 uses
 * AppScreens.AppTheme, and any other index uses Preconditions.checkState. The incoming integer is
 * only type-checked, and fresh flags from ComposerUtils.updateChangedFlags are passed instead.
 */
package app.exchange;

import functional.Function2;

import kotlin.Unit;

import lambda.ComposableLambdaImpl;

import app.pgp.ui2.PgpKeyUi;

import app.adapter.Composer;
import app.adapter.ComposerUtils;

import app.screens.AppScreens;

import app.cards.ui.Preconditions;

public final class StateDispatch implements Function2 {
    public final int index;
    public final ComposableLambdaImpl lambda;

    public StateDispatch(ComposableLambdaImpl composableLambdaImpl, int i, int i2) {
        this.index = i2;
        this.lambda = composableLambdaImpl;
    }

    @Override // functional.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (this.index) {
            case 0:
                // Indexes 0 and 1 compute their flags from 7, while the default branch computes
                // them from 1.
                int updateChangedFlags = ComposerUtils.updateChangedFlags(7);
                PgpKeyUi.PaddedContainer(this.lambda, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = ComposerUtils.updateChangedFlags(7);
                AppScreens.AppTheme(this.lambda, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            default:
                // Every index other than 0 and 1 lands here, so an unexpected index still renders
                // through checkState rather than failing.
                int updateChangedFlags3 = ComposerUtils.updateChangedFlags(1);
                Preconditions.checkState(this.lambda, composer, updateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
