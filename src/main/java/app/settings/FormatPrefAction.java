/*
 * Callback that records a chosen format string both in a MutableState and in SharedPreferences,
 * under one of two keys picked by mode.
 */
package app.settings;

import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;
import functional.Callback;
import kotlin.Unit;

public final class FormatPrefAction implements Callback {
    public final int mode;
    public final String format;
    public final SharedPreferences preferences;
    public final MutableState state;

    public FormatPrefAction(String format, SharedPreferences preferences, MutableState state, int mode) {
        this.mode = mode;
        this.format = format;
        this.preferences = preferences;
        this.state = state;
    }

    @Override // functional.Callback
    public final Object invoke() {
        // Mode 0 stores the default share format; any other mode value stores the email send
        // format.
        switch (this.mode) {
            case 0: {
                MutableState state = this.state;
                String format = this.format;
                // The state is set first so its observers see the new value at once; apply() then
                // updates the preferences in memory and writes them to disk asynchronously.
                state.setValue(format);
                this.preferences.edit().putString("default_share_format", format).apply();
                break;
            }
            default: {
                MutableState state = this.state;
                String format = this.format;
                state.setValue(format);
                this.preferences.edit().putString("email_send_format", format).apply();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
