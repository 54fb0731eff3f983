/*
 * Dismiss callback for the recipient review activity. Whatever the variant, invoking it sets
 * result code 0, which is Activity.RESULT_CANCELED, finishes the activity, and returns Unit.
 */
package app.keys2;

import android.app.Activity;

import com.zaldavia.android.provider.ProviderRecipientReviewActivity;

import kotlin.Unit;

public final class RecipientReviewDismissAction implements tb.a_2 {
    public final int variant;
    public final ProviderRecipientReviewActivity $activity;

    public RecipientReviewDismissAction(ProviderRecipientReviewActivity providerRecipientReviewActivity, int variant) {
        this.variant = variant;
        this.$activity = providerRecipientReviewActivity;
    }

    @Override
    public final Object invoke() {
        // Both switch branches are identical, so any int works as the variant.
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        Activity activity = this.$activity;
        switch (variant) {
            case 0:
                {
                    int defaultResult = ProviderRecipientReviewActivity.DEFAULT_RESULT;
                    // The result is set before finish because a result set after finishing is not
                    // delivered to the caller.
                    activity.setResult(0);
                    activity.finish();
                    return unit;
                }
            default:
                {
                    int defaultResult = ProviderRecipientReviewActivity.DEFAULT_RESULT;
                    activity.setResult(0);
                    activity.finish();
                    return unit;
                }
        }
    }
}
