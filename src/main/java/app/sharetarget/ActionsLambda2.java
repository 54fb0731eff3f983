/*
 * Bridges two text result screens to a composable callback. The captured state, four callbacks and
 * a text value go to DecryptTextResult or EncryptTextResult, with text as the last value before
 * the composer.
 */
package app.sharetarget;

import app.adapter.Composer;
import app.adapter.ComposerUtils;

import functional.Callback;
import functional.Function2;

import kotlin.Unit;

public final class ActionsLambda2 implements Function2 {
    public final int kind;
    public final ShareTargetUiState uiState;
    public final Callback onFirst;
    public final Callback onSecond;
    public final Callback onThird;
    public final Callback onFourth;
    public final String text;
    @Override
    public final Object invoke(Object t1, Object t2) {
        Composer composer = (Composer) t1;
        // Kind 0 selects DecryptTextResult. Any other value, not just 1, selects
        // EncryptTextResult. The second invoke argument is ignored.
        switch (kind) {
            case 0: 
                ShareTargetScreensKt.DecryptTextResult(uiState, onFirst, onSecond, onThird, onFourth, text, composer, ComposerUtils.updateChangedFlags(1));
                break;
            default: 
                ShareTargetScreensKt.EncryptTextResult(uiState, onFirst, onSecond, onThird, onFourth, text, composer, ComposerUtils.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
    /**
     * The four callbacks keep their constructor order when they are forwarded, so swapping two
     * arguments here swaps the screen's actions.
     */
    public ActionsLambda2(ShareTargetUiState uiState, Callback onFirst, Callback onSecond, Callback onThird, Callback onFourth, String text, int changed, int kind) {
        this.kind = kind;
        this.uiState = uiState;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.onFourth = onFourth;
        this.text = text;
    }
}
