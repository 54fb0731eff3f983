/*
 * Wraps one of three ShareTargetScreensKt result screens as a two-argument composable callback.
 * The captured state, a text value and three callbacks are passed through in a fixed order, and
 * the kind field picks the screen. Every branch returns Unit.INSTANCE once the screen call
 * returns.
 */
package app.sharetarget;

import app.adapter.Composer;
import app.adapter.ComposerUtils;

import functional.Callback;
import functional.Function2;

import kotlin.Unit;

public final class ActionsLambda implements Function2 {
    public final int kind;
    public final ShareTargetUiState uiState;
    public final Callback onFirst;
    public final String text;
    public final Callback onSecond;
    public final Callback onThird;
    @Override
    public final Object invoke(Object t1, Object t2) {
        // Kind 0 shows SignResult, kind 1 EncryptFileResult, and every other value
        // DecryptFileResult. Only the first argument is used, cast to Composer inside each branch.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) t1;
                ShareTargetScreensKt.SignResult(uiState, this.onFirst, text, onSecond, onThird, composer, ComposerUtils.updateChangedFlags(1));
                break;
            }
            case 1: {
                Composer composer1 = (Composer) t1;
                ShareTargetScreensKt.EncryptFileResult(uiState, this.onFirst, text, onSecond, onThird, composer1, ComposerUtils.updateChangedFlags(1));
                break;
            }
            default: {
                Composer composer2 = (Composer) t1;
                ShareTargetScreensKt.DecryptFileResult(uiState, this.onFirst, text, onSecond, onThird, composer2, ComposerUtils.updateChangedFlags(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
    /**
     * Fields are assigned once. Text sits between onFirst and onSecond, matching the order in
     * which invoke passes them to each screen.
     */
    public ActionsLambda(ShareTargetUiState uiState, Callback onFirst, String text, Callback onSecond, Callback onThird, int changed, int kind) {
        this.kind = kind;
        this.uiState = uiState;
        this.onFirst = onFirst;
        this.text = text;
        this.onSecond = onSecond;
        this.onThird = onThird;
    }
}
