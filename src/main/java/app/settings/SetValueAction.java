/*
 * Callback that writes its stored KeyData into a MutableState when invoked and returns Unit; every
 * mode value, including ones other than 0, performs that same single write.
 */
package app.settings;

import androidx.compose.runtime.MutableState;
import app.sshkeys.KeyData;
import functional.Callback;
import kotlin.Unit;

public final class SetValueAction implements Callback {
    public final int mode;
    public final KeyData value;
    public final MutableState state;

    public SetValueAction(KeyData value, MutableState state, int mode) {
        this.mode = mode;
        this.value = value;
        this.state = state;
    }

    @Override // functional.Callback
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The same KeyData instance is written again on each call.
                this.state.setValue(this.value);
                return Unit.INSTANCE;
            default:
                this.state.setValue(this.value);
                return Unit.INSTANCE;
        }
    }
}
