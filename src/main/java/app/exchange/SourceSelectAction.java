/*
 * Click handler that switches the KeyGenViewModel's input method: kind 0 targets
 * AuthMethod.KEY_SERVER and any other kind AuthMethod.GITHUB. source is compared by identity with
 * that target.
 */
package app.exchange;

import app.keydetail.AuthMethod;
import app.keydetail.KeyGenViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class SourceSelectAction implements Function0 {
    public final int kind;
    /**
     * source is fixed at construction, so a handler built before a switch still compares against
     * the earlier method.
     */
    public final AuthMethod source;
    public final KeyGenViewModel model;

    public SourceSelectAction(AuthMethod source, KeyGenViewModel model, int kind) {
        this.kind = kind;
        this.source = source;
        this.model = model;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                AuthMethod keyGenMethod = AuthMethod.KEY_SERVER;
                // Reselecting the active method does not call setInputMethod.
                if (this.source != keyGenMethod) {
                    this.model.setInputMethod(keyGenMethod);
                }
                return Unit.INSTANCE;
            default:
                AuthMethod keyGenMethod2 = AuthMethod.GITHUB;
                if (this.source != keyGenMethod2) {
                    this.model.setInputMethod(keyGenMethod2);
                }
                return Unit.INSTANCE;
        }
    }
}
