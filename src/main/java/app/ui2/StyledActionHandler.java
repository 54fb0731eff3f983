/*
 * Kind 0 passes the held CachedAction to actionRow, and every other kind passes it to
 * BundleScreens.ColumnContainer. Both paths also pass the composer and a key from
 * Updater.keyFor(7), and the result is always Unit.
 */
package app.ui2;

import app.compose.lambda.CachedAction;

import app.compose.runtime.Composer;

import app.compose.runtime.Updater;

import app.encrypt.BundleScreens;

import app.functions.Function2;

import kotlin.Unit;

/** Composable content that hands the held lambda to the action row (kind 0) or to the column container. */
public final class StyledActionHandler implements Function2 {
    public final int kind;
    public final CachedAction style;
    public StyledActionHandler(CachedAction style, int unused, int kindArg) {
        this.kind = kindArg;
        this.style = style;
    }
    /**
     * The change argument is cast to Number and its value is dropped, so a non-Number argument
     * throws ClassCastException.
     */
    public Object invoke(Object composer, Object updateRestored) {
        int currentKind = this.kind;
        Composer c = (Composer)composer;
        ((Number)updateRestored).intValue();
        switch (currentKind) {
            case 0:
                int stringKey = Updater.keyFor(7);
                GetKeyServersContinuation.actionRow(this.style, c, stringKey);
                break;
            default:
                stringKey = Updater.keyFor(7);
                BundleScreens.ColumnContainer(this.style, c, stringKey);
        }
        return Unit.INSTANCE;
    }
}
