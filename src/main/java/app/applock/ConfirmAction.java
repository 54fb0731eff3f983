/*
 * Click handler that adds one to the failed-attempt counter through
 * AppLockScreenKt.setWipeThreshold and either confirms or routes to the advice callback. Variant 0
 * counts first. If the current AppLockConfig allows fingerprint, it sends FINGERPRINT_ADVICE to
 * onAdvise instead of confirming. Variant 1 marks the pending state true, runs onConfirm, passes
 * true to onAdvise, and counts last.
 */
package app.applock;

import app.callbacks.ActionCallback;
import app.callbacks.ValueCallback;
import app.compose.runtime.CounterState;
import app.compose.runtime.ValueState;
import app.lock.AppLockConfig;
import kotlin.Unit;

public final class ConfirmAction implements ActionCallback {
    public final CounterState attempts;
    public final int variant;
    public final ActionCallback onConfirm;
    public final ValueCallback onAdvise;
    public final ValueState pending;

    /**
     * Builds variant 0. The two constructors take the same four collaborators, and only their
     * parameter order selects the variant.
     */
    public ConfirmAction(ValueCallback valueCallback, ActionCallback actionCallback, CounterState counterState, ValueState valueState) {
        this.variant = 0;
        this.onAdvise = valueCallback;
        this.onConfirm = actionCallback;
        this.attempts = counterState;
        this.pending = valueState;
    }

    /**
     * Builds variant 1. Note that pending comes before attempts here, the reverse of the other
     * constructor.
     */
    public ConfirmAction(ActionCallback actionCallback, ValueCallback valueCallback, ValueState valueState, CounterState counterState) {
        this.variant = 1;
        this.onConfirm = actionCallback;
        this.onAdvise = valueCallback;
        this.pending = valueState;
        this.attempts = counterState;
    }

    @Override
    public final Object invoke() {
        int i2 = this.variant;
        Unit unit = Unit.INSTANCE;
        int i3 = AppLockScreenKt.NoFlags;
        ValueState valueState = this.pending;
        CounterState counterState = this.attempts;
        ValueCallback valueCallback = this.onAdvise;
        ActionCallback actionCallback = this.onConfirm;
        switch (i2) {
            case 0:
                // Writes the current failed-attempt count plus one, so 2 becomes 3, before any
                // callback runs.
                AppLockScreenKt.setWipeThreshold(counterState, counterState.getFailedAttempts() + 1);
                // The config is read from the pending state at click time. A null value, or one
                // that disallows fingerprint, falls through to onConfirm.
                AppLockConfig appLockConfig = (AppLockConfig) valueState.getValue();
                if (appLockConfig != null && appLockConfig.fingerprintAllowed) {
                    valueCallback.invoke(DocumentInfo.FINGERPRINT_ADVICE);
                } else {
                    actionCallback.invoke();
                }
                return unit;
            default:
                // The order is deliberate: pending becomes true before onConfirm runs, so anything
                // that reads it sees the new value, and the counter is bumped only after both
                // callbacks.
                Boolean value = Boolean.TRUE;
                valueState.setValue(value);
                actionCallback.invoke();
                valueCallback.invoke(value);
                AppLockScreenKt.setWipeThreshold(counterState, counterState.getFailedAttempts() + 1);
                return unit;
        }
    }
}
