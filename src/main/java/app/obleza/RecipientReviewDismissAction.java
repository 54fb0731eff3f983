/*
 * Cancels the recipient review activity: the mode 0 branch and the default branch are identical,
 * each setting result code 0 and finishing, so any mode gives the same outcome.
 */
package app.obleza;

import android.app.Activity;

import com.zaldavia.android.provider.ProviderRecipientReviewActivity;

import functional.Callback;

import kotlin.Unit;

/** Cancels the recipient review and finishes the activity. */
public final class RecipientReviewDismissAction implements Callback {
    public final ProviderRecipientReviewActivity activity;
    public final int mode;

    public RecipientReviewDismissAction(ProviderRecipientReviewActivity providerRecipientReviewActivity, int mode) {
        this.mode = mode;
        this.activity = providerRecipientReviewActivity;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Activity providerRecipientReviewActivity = this.activity;
        switch (mode) {
            case 0:
                int i = ProviderRecipientReviewActivity.defaultCode;
                // 0 is Activity.RESULT_CANCELED, and it has to be set before finish so the caller
                // receives it.
                providerRecipientReviewActivity.setResult(0);
                providerRecipientReviewActivity.finish();
                break;
            default:
                int i2 = ProviderRecipientReviewActivity.defaultCode;
                providerRecipientReviewActivity.setResult(0);
                providerRecipientReviewActivity.finish();
                break;
        }
        return unit;
    }
}
