/*
 * Acts on the view model by kind: kind 0 calls resetImport and any other kind calls clearStatus.
 * The stored continuation runs afterwards in both cases, and its result is replaced by Unit.
 */
package app.ui2;

import app.functions.ActionCallback;

import app.keydetail.KeyGenViewModel;

import kotlin.Unit;

/** Resets the import (kind 0) or clears the status on the view model, then runs the continuation. */
public final class TargetAction implements ActionCallback {
    public final int kind;
    public final KeyGenViewModel target;
    public final ActionCallback then;
    public TargetAction(KeyGenViewModel t, ActionCallback cont, int kindArg) {
        this.kind = kindArg;
        this.target = t;
        this.then = cont;
    }
    public Object invoke() {
        int currentKind = this.kind;
        switch (currentKind) {
            case 0:
                this.target.resetImport();
                // The continuation runs only after resetImport returns. If resetImport throws, the
                // continuation does not run.
                this.then.invoke();
                break;
            default:
                this.target.clearStatus();
                this.then.invoke();
        }
        return Unit.INSTANCE;
    }
}
