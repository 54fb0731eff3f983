/*
 * Callback that puts a fixed value into a MutableState when invoked, with the value chosen by
 * option: false, true, null, one of four PinStatusException constants, or the negation of the
 * current value. Because the one state field receives Boolean, null or PinStatusException values
 * depending on option, the caller must pair each option with a state of matching type.
 */
package app.settings;

import app.adapter.MutableState;
import functional.Callback;
import kotlin.Unit;

public final class SwitchStateSetter implements Callback {
    public final int option;
    public final MutableState state;

    public SwitchStateSetter(int option, MutableState state) {
        this.option = option;
        this.state = state;
    }

    @Override // functional.Callback
    public final Object invoke() {
        // Options 29 and above, and any negative option, fall to the default branch and set true.
        switch (this.option) {
            case 0:
                this.state.setValue(false);
                break;
            case 1:
                this.state.setValue(false);
                break;
            case 2:
                this.state.setValue(true);
                break;
            case 3:
                // Options 3 and 14 clear the state to null, so readers of that state must accept
                // null.
                this.state.setValue(null);
                break;
            case 4:
                this.state.setValue(true);
                break;
            case 5:
                this.state.setValue(false);
                break;
            case 6:
                this.state.setValue(false);
                break;
            case 7:
                this.state.setValue(false);
                break;
            case 8:
                this.state.setValue(false);
                break;
            case 9:
                this.state.setValue(false);
                break;
            case 10:
                this.state.setValue(false);
                break;
            case 11:
                this.state.setValue(false);
                break;
            case 12:
                this.state.setValue(false);
                break;
            case 13:
                MutableState toggled = this.state;
                // Option 13 flips the current value, so true becomes false; the state must hold a
                // non-null Boolean, or the cast or the unboxing throws.
                toggled.setValue(!((Boolean) toggled.getValue()).booleanValue());
                break;
            case 14:
                this.state.setValue(null);
                break;
            case 15:
                // Options 15, 17, 20 and 27 set PinStatusException.SECURITY, ENCRYPTION, KEYS and
                // APPEARANCE respectively, rather than a Boolean.
                this.state.setValue(PinStatusException.SECURITY);
                break;
            case 16:
                this.state.setValue(false);
                break;
            case 17:
                this.state.setValue(PinStatusException.ENCRYPTION);
                break;
            case 18:
                this.state.setValue(true);
                break;
            case 19:
                this.state.setValue(false);
                break;
            case 20:
                this.state.setValue(PinStatusException.KEYS);
                break;
            case 21:
                this.state.setValue(true);
                break;
            case 22:
                this.state.setValue(false);
                break;
            case 23:
                this.state.setValue(true);
                break;
            case 24:
                this.state.setValue(true);
                break;
            case 25:
                this.state.setValue(true);
                break;
            case 26:
                this.state.setValue(true);
                break;
            case 27:
                this.state.setValue(PinStatusException.APPEARANCE);
                break;
            case 28:
                this.state.setValue(true);
                break;
            default:
                this.state.setValue(true);
                break;
        }
        return Unit.INSTANCE;
    }
}
