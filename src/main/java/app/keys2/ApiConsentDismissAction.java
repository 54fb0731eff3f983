/*
 * Dismiss callback for the consent activity. Invoking it sets result code 0, which is
 * Activity.RESULT_CANCELED, and then finishes the activity. Both switch branches are identical, so
 * the variant never changes the outcome.
 */
package app.keys2;

import android.app.Activity;

import com.zaldavia.android.provider.ApiConsentActivity;

import kotlin.Unit;

public final class ApiConsentDismissAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final ApiConsentActivity $activity;

    public ApiConsentDismissAction(ApiConsentActivity apiConsentActivity, int variant) {
        this.variant = variant;
        this.$activity = apiConsentActivity;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        Activity activity = this.$activity;
        switch (variant) {
            case 0:
                {
                    int defaultResult = ApiConsentActivity.DEFAULT_RESULT;
                    // The result is set before finish because a result set after finishing is not
                    // delivered to the caller.
                    activity.setResult(0);
                    activity.finish();
                    return unit;
                }
            default:
                {
                    int defaultResult = ApiConsentActivity.DEFAULT_RESULT;
                    activity.setResult(0);
                    activity.finish();
                    return unit;
                }
        }
    }
}
