/*
 * Calls MainActivity.handlePayload with a stored payload when Compose disposes the effect that
 * returned this object. Each branch of dispose, for variants 0 to 4 and the default, runs the same
 * null check and call, so the variant value does not change the outcome.
 */
package app.card.ui;

import com.zaldavia.android.MainActivity;

public final class ActivityCallback implements androidx.compose.runtime.DisposableEffectResult {
    /**
     * Stored and switched on in dispose, though every case behaves the same; any int is accepted,
     * and values outside 0 to 4 reach the default branch.
     */
    public final int variant;
    public final MainActivity activity;
    public final Object payload;

    public ActivityCallback(MainActivity mainActivity, Object obj, int i) {
        this.variant = i;
        this.activity = mainActivity;
        this.payload = obj;
    }

    @Override
    public final void dispose() {
        // A null activity makes dispose do nothing. The payload is passed on as it is, null
        // included, and any exception from handlePayload propagates out of dispose.
        switch (this.variant) {
            case 0: {
                MainActivity mainActivity = this.activity;
                if (mainActivity != null) {
                    mainActivity.handlePayload(this.payload);
                }
                return;
            }
            case 1: {
                MainActivity mainActivity2 = this.activity;
                if (mainActivity2 != null) {
                    mainActivity2.handlePayload(this.payload);
                }
                return;
            }
            case 2: {
                MainActivity mainActivity3 = this.activity;
                if (mainActivity3 != null) {
                    mainActivity3.handlePayload(this.payload);
                }
                return;
            }
            case 3: {
                MainActivity mainActivity4 = this.activity;
                if (mainActivity4 != null) {
                    mainActivity4.handlePayload(this.payload);
                }
                return;
            }
            case 4: {
                MainActivity mainActivity5 = this.activity;
                if (mainActivity5 != null) {
                    mainActivity5.handlePayload(this.payload);
                }
                return;
            }
            default: {
                MainActivity mainActivity6 = this.activity;
                if (mainActivity6 != null) {
                    mainActivity6.handlePayload(this.payload);
                }
                return;
            }
        }
    }
}
