/*
 * Ends a passphrase provider activity by setting result code 0 and calling finish, packaged as a
 * no-argument callback. Both switch branches do the same thing, so kind has no effect on the
 * outcome.
 */
package app.keys2;

import android.app.Activity;

import com.zaldavia.android.provider.ProviderPassphraseActivity;

import kotlin.Unit;

import app.functions.ActionCallback;

public final class PassphraseCancelAction implements ActionCallback {
    public final int kind;
    public final ProviderPassphraseActivity activity;

    public PassphraseCancelAction(ProviderPassphraseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Activity activity = this.activity;
        switch (kind) {
            case 0:
                int resultCode = ProviderPassphraseActivity.DEFAULT_RESULT;
                // setResult must come before finish so that the result is delivered when the
                // activity closes.
                activity.setResult(0);
                activity.finish();
                return unit;
            default:
                int defaultResultCode = ProviderPassphraseActivity.DEFAULT_RESULT;
                activity.setResult(0);
                activity.finish();
                return unit;
        }
    }
}
