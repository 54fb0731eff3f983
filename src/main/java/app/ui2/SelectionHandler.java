/*
 * Both switch branches pass the two states, the action, the composer and a key from
 * Updater.keyFor(1) to selectionRow. Every kind therefore makes the same call, and the result is
 * always Unit.
 */
package app.ui2;

import app.compose.runtime.Composer;

import app.compose.runtime.MutableState;

import app.compose.runtime.Updater;

import app.functions.ActionCallback;

import app.functions.Function2;

import kotlin.Unit;

/** Composable content that renders the selection row for two states and an action. */
public final class SelectionHandler implements Function2 {
    public final int kind;
    public final MutableState first;
    public final MutableState second;
    public final ActionCallback action;
    public SelectionHandler(MutableState s1, MutableState s2, ActionCallback act, int unused, int kindArg) {
        this.kind = kindArg;
        this.first = s1;
        this.second = s2;
        this.action = act;
    }
    /**
     * The second argument is cast to Number and its value is dropped. A non-Number argument throws
     * ClassCastException before anything is drawn.
     */
    public Object invoke(Object composer, Object updateRestored) {
        int currentKind = this.kind;
        Composer c = (Composer)composer;
        ((Number)updateRestored).intValue();
        switch (currentKind) {
            case 0:
                int stringKey = Updater.keyFor(1);
                GetKeyServersContinuation.selectionRow(this.first, this.second, this.action, c, stringKey);
                break;
            default:
                stringKey = Updater.keyFor(1);
                GetKeyServersContinuation.selectionRow(this.first, this.second, this.action, c, stringKey);
        }
        return Unit.INSTANCE;
    }
}
