/*
 * Callback whose work depends on switching_field. Mode 0 treats target as a UnaryCallback and
 * argument as a text holder: when flag is set, it submits the text and then resets it to "". The
 * SettingsViewModel constructor fixes mode 1, which calls applyToggle with the Context and flag.
 * Any other mode runs target as a Callback when flag is set, and otherwise cancels the
 * ComposeViewModel held in argument.
 */
package app.settings;

import android.content.Context;

import app.adapter.MutableValue;
import app.sharetarget.ComposeViewModel;

import base.AnyFunction;

import functional.Callback;
import functional.UnaryCallback;

import kotlin.Unit;

public final class ToggleRunner implements Callback {
    public final int switching_field;
    public final Object target;
    public final Object argument;
    public final boolean flag;

    public ToggleRunner(SettingsViewModel target, Context argument, boolean flag) {
        switching_field = 1;
        this.target = target;
        this.argument = argument;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        int kind = this.switching_field;
        Unit unit = Unit.INSTANCE;
        Object argument = this.argument;
        Object target = this.target;
        boolean flag = this.flag;
        switch (kind) {
            case 0:
                {
                    UnaryCallback callback = (UnaryCallback) target;
                    MutableValue text = (MutableValue) argument;
                    if (flag) {
                        callback.invoke((String) text.getValue());
                        // The clear comes after the callback, so the callback sees the text before
                        // it is emptied. With flag false, nothing is submitted or cleared.
                        text.setValue("");
                    }
                    return unit;
                }
            case 1:
                ((SettingsViewModel) target).applyToggle((Context) argument, flag);
                return unit;
            default:
                {
                    Callback action = (Callback) target;
                    ComposeViewModel viewModel = (ComposeViewModel) argument;
                    if (flag) {
                        action.invoke();
                    } else {
                        viewModel.cancel();
                    }
                    return unit;
                }
        }
    }

    /**
     * The mode must match the types passed here, because invoke casts target and argument
     * according to that mode.
     */
    public ToggleRunner(boolean flag, AnyFunction target, Object argument, int switching_field) {
        this.switching_field = switching_field;
        this.flag = flag;
        this.target = target;
        this.argument = argument;
    }
}
