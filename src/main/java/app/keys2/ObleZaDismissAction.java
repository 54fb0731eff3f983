/*
 * Dismiss callback for the provider activity it holds. Any variant sets result code 0
 * (Activity.RESULT_CANCELED) and then finishes the activity, so the variant never changes what
 * happens.
 */
package app.keys2;

import android.app.Activity;

import com.zaldavia.android.provider.ProviderObleZaActivity;

import kotlin.Unit;

public final class ObleZaDismissAction implements tb.a_2 {
    public final int variant;
    public final ProviderObleZaActivity $activity;

    public ObleZaDismissAction(ProviderObleZaActivity providerObleZaActivity, int variant) {
        this.variant = variant;
        this.$activity = providerObleZaActivity;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        Activity activity = this.$activity;
        switch (variant) {
            case 0:
                {
                    int requestNone = ProviderObleZaActivity.REQUEST_NONE;
                    // The result is set before finish so that the launching caller receives it.
                    activity.setResult(0);
                    activity.finish();
                    return unit;
                }
            default:
                {
                    int requestNone = ProviderObleZaActivity.REQUEST_NONE;
                    activity.setResult(0);
                    activity.finish();
                    return unit;
                }
        }
    }
}
