/*
 * Zero-argument action bound to a state holder and a MainActivity that may be null, with three
 * behaviours chosen by variant: stop an NFC scan, request the camera permission, or reset the
 * state to CardIdle and clear the session's scanning flag. CardStatusLambda builds variant 0 for
 * its cancel button.
 */
package app.pgp.ui;

import app.card.CardIdle;
import app.values.KeyRepository;
import app.onboarding.OnboardingCallbacks;
import com.zaldavia.android.MainActivity;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CameraPermissionLambda implements Function0 {
    public final int variant;
    public final a2.c1_2 state;
    public final MainActivity activity;

    /**
     * This two-argument form always yields variant 2, the reset-to-idle behaviour.
     */
    public CameraPermissionLambda(a2.c1_2 state, MainActivity activity) {
        this.variant = 2;
        this.state = state;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        MainActivity activity = this.activity;
        a2.c1_2 state = this.state;
        // Each branch returns Unit. When activity is null, only the state update still happens, in
        // the branches that have one.
        switch (variant) {
            case 0:
                state.setValue(Boolean.FALSE);
                if (activity != null) {
                    activity.stopNfcScan(null);
                }
                return unit;
            case 1:
                if (activity != null) {
                    activity.requestPermission("android.permission.CAMERA", new OnboardingCallbacks(16, state));
                }
                return unit;
            default:
                state.setValue(CardIdle.INSTANCE);
                if (activity != null) {
                    // A null nfcSession skips the flag reset, but the state has already been set
                    // to CardIdle by then.
                    KeyRepository keyRepository = activity.nfcSession;
                    if (keyRepository != null) {
                        ((AtomicBoolean) keyRepository.scanning).set(false);
                    }
                }
                return unit;
        }
    }

    public CameraPermissionLambda(MainActivity activity, a2.c1_2 state, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.state = state;
    }
}
