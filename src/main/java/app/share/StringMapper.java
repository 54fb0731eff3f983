/*
 * Looks up key data for a String argument in the view model's keyStore. Variant 0 returns the
 * result of getPublicKeyRing, and any other variant returns the result of getV4Algo35Recipient.
 */
package app.share;

import functions.Function1;

public final class StringMapper implements Function1 {
    public final int variant;
    public final ShareTargetViewModel viewModel;

    public StringMapper(ShareTargetViewModel shareTargetViewModel, int i) {
        this.variant = i;
        this.viewModel = shareTargetViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return this.viewModel.keyStore.getPublicKeyRing((String) obj);
            default:
                return this.viewModel.keyStore.getV4Algo35Recipient((String) obj);
        }
    }
}
