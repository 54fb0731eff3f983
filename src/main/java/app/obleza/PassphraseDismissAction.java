/*
 * Cancels the passphrase activity: the mode 0 branch and the default branch each set result code 0
 * and finish, so the mode passed in does not change the outcome.
 */
package app.obleza;

import android.app.Activity;

import com.zaldavia.android.provider.ProviderPassphraseActivity;

import functional.Callback;

import kotlin.Unit;

/** Cancels the passphrase request and finishes the activity. */
public final class PassphraseDismissAction implements Callback {
    public final ProviderPassphraseActivity activity;
    public final int mode;

    public PassphraseDismissAction(ProviderPassphraseActivity providerPassphraseActivity, int mode) {
        this.mode = mode;
        this.activity = providerPassphraseActivity;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Activity providerPassphraseActivity = this.activity;
        switch (mode) {
            case 0:
                int i = ProviderPassphraseActivity.defaultCode;
                // 0 is Activity.RESULT_CANCELED; setResult must come before finish for the caller
                // to receive it.
                providerPassphraseActivity.setResult(0);
                providerPassphraseActivity.finish();
                break;
            default:
                int i2 = ProviderPassphraseActivity.defaultCode;
                providerPassphraseActivity.setResult(0);
                providerPassphraseActivity.finish();
                break;
        }
        return unit;
    }
}
