package app.exchange;

import app.keydetail.KeyGenMethod;
import app.keydetail.KeyGenViewModel;

import kotlin.Unit;

import tb.a_2;

/**
 * Kind 0 selects KEY_SERVER, and any other kind selects GITHUB.
 */
public final class SourceSelectAction implements a_2 {
    public final int kind;
    public final KeyGenMethod source;
    public final KeyGenViewModel model;

    public SourceSelectAction(KeyGenMethod source, KeyGenViewModel model, int kind) {
        this.kind = kind;
        this.source = source;
        this.model = model;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                KeyGenMethod keyGenMethod = KeyGenMethod.KEY_SERVER;
                // Reselecting the active method does not call setGenerationMethod.
                if (this.source != keyGenMethod) {
                    this.model.setGenerationMethod(keyGenMethod);
                }
                return Unit.INSTANCE;
            default:
                KeyGenMethod keyGenMethod2 = KeyGenMethod.GITHUB;
                if (this.source != keyGenMethod2) {
                    this.model.setGenerationMethod(keyGenMethod2);
                }
                return Unit.INSTANCE;
        }
    }
}
