/*
 * Click action that switches the view model's input method to one fixed import source. Index 0
 * targets KEY_SERVER and any other index targets GITHUB. setInputMethod is called only when the
 * stored current source differs from the target.
 */
package app.exchange;

import functional.Callback;

import app.keydetail.AuthMethod;
import app.keydetail.KeyGenViewModel;

import kotlin.Unit;

public final class SelectSourceCallback implements Callback {
    public final int index;
    /**
     * This is the source that was current when the callback was built, not a value read again at
     * click time.
     */
    public final AuthMethod source;
    public final KeyGenViewModel viewModel;

    public SelectSourceCallback(AuthMethod source, KeyGenViewModel viewModel, int i) {
        this.index = i;
        this.source = source;
        this.viewModel = viewModel;
    }

    @Override // functional.Callback
    public final Object invoke() {
        switch (this.index) {
            case 0:
                AuthMethod authMethod = this.source;
                AuthMethod authMethod2 = AuthMethod.KEY_SERVER;
                // For example, with source GITHUB and index 0, setInputMethod(KEY_SERVER) runs.
                // With source KEY_SERVER, nothing is called and only Unit is returned.
                if (authMethod != authMethod2) {
                    this.viewModel.setInputMethod(authMethod2);
                    break;
                }
                break;
            default:
                AuthMethod authMethod3 = this.source;
                AuthMethod authMethod4 = AuthMethod.GITHUB;
                if (authMethod3 != authMethod4) {
                    this.viewModel.setInputMethod(authMethod4);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
