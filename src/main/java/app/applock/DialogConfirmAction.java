/*
 * Packs one of two confirm-button actions into a no-argument callback, chosen by the constructor
 * used. The view-model constructor sets kind 1, so invoke forwards the stored context and flag to
 * SettingsViewModel.setBiometricLock; the flag-first constructor sets kind 0, so invoke hands the
 * text held in the MutableState to the stored Function1.
 */
package app.applock;

import android.content.Context;

import app.compose.runtime.MutableState;
import functions.ActionCallback;
import functions.Function1;
import kotlin.Unit;

public final class DialogConfirmAction implements ActionCallback {
    /**
     * Selects the branch in invoke: 1 for the biometric toggle, 0 (the default branch) for the
     * text submit.
     */
    public final int kind;
    public final Object owner;
    public final Object state;
    public final boolean flag;

    public DialogConfirmAction(SettingsViewModel viewModel, Context context, boolean enabled) {
        this.kind = 1;
        this.owner = viewModel;
        this.state = context;
        this.flag = enabled;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        boolean z = this.flag;
        Object obj = this.state;
        Object obj2 = this.owner;
        switch (i) {
            default:
                Function1 function1 = (Function1) obj2;
                MutableState passText = (MutableState) obj;
                // A false flag makes the submit a no-op and leaves the text untouched.
                if (z) {
                    int i2 = DecryptStep.current;
                    function1.invoke((String) passText.getValue());
                    // Clearing runs after the callback, so for input "1234" the callback receives
                    // "1234" and the state then holds "".
                    passText.setValue("");
                }
                break;
            case 1:
                ((SettingsViewModel) obj2).setBiometricLock((Context) obj, z);
                break;
        }
        return unit;
    }

    public DialogConfirmAction(boolean z, Function1 function1, MutableState mutableState) {
        this.kind = 0;
        this.flag = z;
        this.owner = function1;
        this.state = mutableState;
    }
}
