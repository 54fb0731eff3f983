/*
 * Forwards a query string to the view model's signing key store. Kind 0 calls updateQuery, every
 * other kind calls submitQuery, and the store's return value is returned as is.
 */
package app.sharetarget;

import functional.Function1;

public final class SearchQueryLambda implements Function1 {
    public final int kind;
    public final ShareTargetViewModel viewModel;
    public SearchQueryLambda(ShareTargetViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }
    @Override
    public final Object invoke(Object key) {
        String keyObj = (String) key;
        switch (this.kind) {
            case 0: 
                return viewModel.signingKeyStore.updateQuery(keyObj);
            default: 
                return viewModel.signingKeyStore.submitQuery(keyObj);
        }
    }
}
