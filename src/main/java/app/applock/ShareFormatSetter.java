/*
 * Saves a chosen format string to both the screen state and SharedPreferences. The kind picks the
 * preference key. The MutableState is updated first, so the UI shows the choice while apply writes
 * it in the background.
 */
package app.applock;

import android.content.SharedPreferences;

import app.compose.runtime.MutableState;
import functions.ActionCallback;
import kotlin.Unit;

public final class ShareFormatSetter implements ActionCallback {
    /**
     * 0 writes default_share_format; any other value writes email_send_format.
     */
    public final int kind;
    public final String value;
    public final SharedPreferences preferences;
    public final MutableState state;

    public ShareFormatSetter(String str, SharedPreferences sharedPreferences, MutableState mutableState, int i) {
        this.kind = i;
        this.value = str;
        this.preferences = sharedPreferences;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        String str = this.value;
        switch (i) {
            default:
                mutableState.setValue(str);
                // The same string goes to both places, so state and stored preference match after
                // each call.
                preferences.edit().putString("email_send_format", str).apply();
                break;
            case 0:
                mutableState.setValue(str);
                preferences.edit().putString("default_share_format", str).apply();
                break;
        }
        return unit;
    }
}
