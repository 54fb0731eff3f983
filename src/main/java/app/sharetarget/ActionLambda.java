/*
 * Adapts one of three EncryptComposables screens to a two-argument composable callback. The
 * constructor captures the UI state, a query callback and two action callbacks, and invoke
 * forwards them unchanged to the screen that kind selects. One class serves all three screens, so
 * only kind decides what is drawn.
 */
package app.sharetarget;

import app.adapter.Composer;
import app.adapter.ComposerUtils;
import app.ui.keys.EncryptComposables;

import functional.Callback;
import functional.Function1;
import functional.Function2;

import kotlin.Unit;

public final class ActionLambda implements Function2 {
    public final int kind;
    public final ProcessTextUiState uiState;
    public final Function1 onQuery;
    public final Callback primaryAction;
    public final Callback secondaryAction;
    @Override
    public final Object invoke(Object t1, Object t2) {
        Composer composer = (Composer) t1;
        // Kind 0 draws SignKeyCard, kind 1 KeySelectionSection, and any other value, negative ones
        // included, cardSignDialog. The second invoke argument is never read.
        switch (kind) {
            case 0: 
                EncryptComposables.SignKeyCard(uiState, onQuery, primaryAction, secondaryAction, composer, ComposerUtils.updateChangedFlags(1));
                break;
            case 1: 
                EncryptComposables.KeySelectionSection(uiState, onQuery, primaryAction, secondaryAction, composer, ComposerUtils.updateChangedFlags(1));
                break;
            default: 
                EncryptComposables.cardSignDialog(uiState, onQuery, primaryAction, secondaryAction, composer, ComposerUtils.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
    public ActionLambda(ProcessTextUiState uiState, Function1 onQuery, Callback primaryAction, Callback secondaryAction, int changed, int kind) {
        this.kind = kind;
        this.uiState = uiState;
        this.onQuery = onQuery;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }
}
