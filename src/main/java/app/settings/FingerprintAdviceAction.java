/*
 * Click callback with two behaviours, fixed by which constructor is used. The constructor that
 * takes onResult first sets mode 0: invoke bumps the counter, then reports
 * SecurityDialog.FINGERPRINT_ADVICE through onResult when the current KeyDetailsModel has
 * fingerprints available, and otherwise runs action directly. The constructor that takes action
 * first sets mode 1: invoke stores TRUE in state, runs action, reports TRUE to onResult and bumps
 * the counter last.
 */
package app.settings;

import app.adapter.KeyEventState;
import app.adapter.MutableValue;
import app.lock.KeyDetailsModel;

import functional.Callback;
import functional.UnaryCallback;

import kotlin.Unit;

public final class FingerprintAdviceAction implements Callback {
    public final int switching_field;
    public final Callback action;
    public final UnaryCallback onResult;
    public final MutableValue state;
    public final KeyEventState counter;

    /**
     * In mode 1 the state holder receives a Boolean, while mode 0 reads it as a KeyDetailsModel,
     * so each constructor needs a holder of the matching kind.
     */
    public FingerprintAdviceAction(Callback action, UnaryCallback onResult, MutableValue state, KeyEventState counter) {
        switching_field = 1;
        this.action = action;
        this.onResult = onResult;
        this.state = state;
        this.counter = counter;
    }

    @Override
    public final Object invoke() {
        int kind = switching_field;
        Unit unit = Unit.INSTANCE;
        KeyEventState counter = this.counter;
        MutableValue state = this.state;
        UnaryCallback onResult = this.onResult;
        Callback action = this.action;
        switch (kind) {
            case 0:
                {
                    SettingsScreenKt.setCount(counter, counter.getIntValue() + 1);
                    // A null value and a model without fingerprint support both fall through to
                    // running action.
                    KeyDetailsModel value = (KeyDetailsModel) state.getValue();
                    if (value != null && value.fingerprintAvailable) {
                        onResult.invoke(SecurityDialog.FINGERPRINT_ADVICE);
                    } else {
                        action.invoke();
                    }
                    return unit;
                }
            default:
                {
                    Boolean confirmed = Boolean.TRUE;
                    state.setValue(confirmed);
                    action.invoke();
                    onResult.invoke(confirmed);
                    // Here the counter is bumped after both callbacks, whereas mode 0 bumps it
                    // before anything else.
                    SettingsScreenKt.setCount(counter, counter.getIntValue() + 1);
                    return unit;
                }
        }
    }

    public FingerprintAdviceAction(UnaryCallback onResult, Callback action, KeyEventState counter, MutableValue state) {
        switching_field = 0;
        this.onResult = onResult;
        this.action = action;
        this.counter = counter;
        this.state = state;
    }
}
