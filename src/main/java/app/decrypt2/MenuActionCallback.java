/*
 * Turns a menu or text-field action into a call on a Function1 with a String or null, reading and
 * sometimes resetting a shared MutableState. Modes 0, 1, 15, 16 and the default forward the
 * state's text. They differ in whether blank text becomes null and whether the field is cleared
 * before or after the call. Modes 2 to 12 set a menu flag false and then send a fixed action
 * label. Modes 13 and 14 send null and then set the state false.
 */
package app.decrypt2;

import app.compose.runtime.MutableState;
import app.keydetail.KeyDetailTopBar;
import util.collections.StringUtils;

import kotlin.Unit;

import functions.ActionCallback;
import functions.Function1;

public final class MenuActionCallback implements ActionCallback {
    public final Function1 callback;
    public final int mode;
    public final MutableState state;

    public MenuActionCallback(Function1 callback, MutableState state, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        String trimmed;
        int mode = this.mode;
        Function1 callback = this.callback;
        MutableState state = this.state;
        Unit unit = Unit.INSTANCE;
        // The text modes cast the state's value to String, so the state must hold a String or
        // null, or a ClassCastException follows.
        switch (mode) {
            case 0:
                {
                    // The value is captured, then the field is cleared before the callback runs. A
                    // callback that reads the state therefore sees "" while holding the old text.
                    String value = (String) state.getValue();
                    state.setValue("");
                    callback.invoke(value);
                    return unit;
                }
            case 1:
                {
                    String value = (String) state.getValue();
                    // Blank text becomes null, so the callback gets either a non-blank string or
                    // null. Mode 16 behaves identically.
                    if (StringUtils.isBlank(value)) {
                        value = null;
                    }
                    callback.invoke(value);
                    return unit;
                }
            case 2:
                // The menu flag is already false when the callback receives the label. Modes 3 to
                // 12 follow the same order with their own labels.
                KeyDetailTopBar.setFlagState(state, false);
                callback.invoke("Change Card PIN");
                return unit;
            case 3:
                KeyDetailTopBar.setFlagState(state, false);
                callback.invoke("Change Passphrase");
                return unit;
            case 4:
                KeyDetailTopBar.setFlagState(state, false);
                callback.invoke("Set as Default Key");
                return unit;
            case 5:
                KeyDetailTopBar.setFlagState(state, false);
                callback.invoke("Upload to Key Server");
                return unit;
            case 6:
                KeyDetailTopBar.setFlagState(state, false);
                callback.invoke("Check Key Server");
                return unit;
            case 7:
                KeyDetailTopBar.setFlagState(state, false);
                callback.invoke("Refresh from Key Server");
                return unit;
            case 8:
                KeyDetailTopBar.setFlagState(state, false);
                callback.invoke("Export Revocation Certificate");
                return unit;
            case 9:
                KeyDetailTopBar.setFlagState(state, false);
                callback.invoke("Revoke Key");
                return unit;
            case 10:
                KeyDetailTopBar.setFlagState(state, false);
                callback.invoke("Delete Key");
                return unit;
            case 11:
                KeyDetailTopBar.setFlagState(state, false);
                callback.invoke("Export Private Key");
                return unit;
            case 12:
                KeyDetailTopBar.setFlagState(state, false);
                callback.invoke("Move to Security Key");
                return unit;
            case 13:
                // Modes 13 and 14 invoke first and reset afterwards, the reverse of the menu
                // cases.
                callback.invoke(null);
                state.setValue(false);
                return unit;
            case 14:
                callback.invoke(null);
                state.setValue(false);
                return unit;
            case 15:
                // Unlike modes 1 and 16, the text passes through StringUtils.trim before the blank
                // check, so any non-null value sent is the trimmed form.
                trimmed = StringUtils.trim((String) state.getValue()).toString();
                if (StringUtils.isBlank(trimmed)) {
                    trimmed = null;
                }
                callback.invoke(trimmed);
                return unit;
            case 16:
                {
                    String value = (String) state.getValue();
                    if (StringUtils.isBlank(value)) {
                        value = null;
                    }
                    callback.invoke(value);
                    return unit;
                }
            default:
                // The callback gets the text before the field is cleared, the reverse of mode 0.
                // Any mode above 16, or negative, lands here.
                callback.invoke((String) state.getValue());
                state.setValue("");
                return unit;
        }
    }
}
