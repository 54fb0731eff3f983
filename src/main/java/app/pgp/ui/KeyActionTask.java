/*
 * Runs one of twenty small UI actions, picked by the action code, each reading or resetting the
 * shared MutableState and reporting a result through the one-argument callback. Codes 2 to 12
 * clear a flag and send a fixed menu label. Codes 0, 1 and 15 to 19 forward the state's text.
 * Codes 13, 14 and any other code send null and store Boolean.FALSE.
 */
package app.pgp.ui;

import app.adapter.MutableState;
import app.keydetail.TopBarContent;
import app.settings.LoadingIndicator;
import app.text.TextUtils2;
import functional.Callback;
import functional.Function1;
import kotlin.Unit;

public final class KeyActionTask implements Callback {
    /**
     * Selects the branch in invoke; codes outside 0 to 19 take the default branch.
     */
    public final int action;
    /**
     * Holds a String for the text codes, whose casts throw ClassCastException if it holds anything
     * else.
     */
    public final MutableState state;
    public final Function1 callback;

    public KeyActionTask(Function1 callback, MutableState state, int action) {
        this.action = action;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                int batchFlags = BatchDialogs.flags;
                // The value is captured before the state is cleared, so the callback gets the
                // typed text, possibly empty, while the state resets to an empty string.
                String value = (String) this.state.getValue();
                this.state.setValue("");
                this.callback.invoke(value);
                return Unit.INSTANCE;
            case 1:
                String input = (String) this.state.getValue();
                // Blank input such as three spaces is reported as null; otherwise the untrimmed
                // text is passed on and the state keeps it.
                this.callback.invoke(!TextUtils2.isBlank(input) ? input : null);
                return Unit.INSTANCE;
            case 2:
                // The flag is set to false before the label is sent, so the state already reads
                // closed when the callback runs.
                TopBarContent.setStateValue(this.state, false);
                this.callback.invoke("Change Card PIN");
                return Unit.INSTANCE;
            case 3:
                TopBarContent.setStateValue(this.state, false);
                this.callback.invoke("Change Passphrase");
                return Unit.INSTANCE;
            case 4:
                TopBarContent.setStateValue(this.state, false);
                this.callback.invoke("Set as Default Key");
                return Unit.INSTANCE;
            case 5:
                TopBarContent.setStateValue(this.state, false);
                this.callback.invoke("Upload to Key Server");
                return Unit.INSTANCE;
            case 6:
                TopBarContent.setStateValue(this.state, false);
                this.callback.invoke("Check Key Server");
                return Unit.INSTANCE;
            case 7:
                TopBarContent.setStateValue(this.state, false);
                this.callback.invoke("Refresh from Key Server");
                return Unit.INSTANCE;
            case 8:
                TopBarContent.setStateValue(this.state, false);
                this.callback.invoke("Export Revocation Certificate");
                return Unit.INSTANCE;
            case 9:
                TopBarContent.setStateValue(this.state, false);
                this.callback.invoke("Revoke Key");
                return Unit.INSTANCE;
            case 10:
                TopBarContent.setStateValue(this.state, false);
                this.callback.invoke("Delete Key");
                return Unit.INSTANCE;
            case 11:
                TopBarContent.setStateValue(this.state, false);
                this.callback.invoke("Export Private Key");
                return Unit.INSTANCE;
            case 12:
                TopBarContent.setStateValue(this.state, false);
                this.callback.invoke("Move to Security Key");
                return Unit.INSTANCE;
            case 13:
                // Here the callback runs first and Boolean.FALSE is stored afterwards, the reverse
                // of the order in codes 2 to 12.
                this.callback.invoke(null);
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                this.callback.invoke(null);
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 15:
                // Trimming first means "  abc " is reported as "abc" and whitespace-only text as
                // null, while the state itself keeps the untrimmed text.
                String trimmed = TextUtils2.trim((String) this.state.getValue()).toString();
                this.callback.invoke(!TextUtils2.isBlank(trimmed) ? trimmed : null);
                return Unit.INSTANCE;
            case 16:
                String pending = (String) this.state.getValue();
                // As in code 0 the state is cleared before the callback, but blank text becomes
                // null instead of being passed through.
                this.state.setValue("");
                this.callback.invoke(!TextUtils2.isBlank(pending) ? pending : null);
                return Unit.INSTANCE;
            case 17:
                int loadingFlags = LoadingIndicator.flags;
                // The callback runs before the state is emptied, so it can still read the old text
                // from the state.
                this.callback.invoke((String) this.state.getValue());
                this.state.setValue("");
                return Unit.INSTANCE;
            case 18:
                this.callback.invoke((String) this.state.getValue());
                return Unit.INSTANCE;
            case 19:
                this.callback.invoke((String) this.state.getValue());
                return Unit.INSTANCE;
            default:
                this.callback.invoke(null);
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
