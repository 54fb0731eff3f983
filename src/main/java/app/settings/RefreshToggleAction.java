/*
 * Function1 handler for a switch: it mirrors the new Boolean in a MutableState, stores it in
 * SharedPreferences and then reschedules key refresh. Mode 0 writes the refresh-enabled key; any
 * other mode writes the Wi-Fi-only key.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.adapter.MutableState;
import app.cards.ui.CardScreens;
import functional.Function1;
import kotlin.Unit;

public final class RefreshToggleAction implements Function1 {
    public final int mode;
    public final SharedPreferences preferences;
    public final Context context;
    public final MutableState state;

    public RefreshToggleAction(SharedPreferences preferences, Context context, MutableState state, int mode) {
        this.mode = mode;
        this.preferences = preferences;
        this.context = context;
        this.state = state;
    }

    @Override // functional.Function1
    public final Object invoke(Object value) {
        // The argument must be a non-null Boolean; null throws NullPointerException on unboxing
        // and any other type throws ClassCastException.
        boolean booleanValue = ((Boolean) value).booleanValue();
        switch (this.mode) {
            case 0:
                this.state.setValue(Boolean.valueOf(booleanValue));
                this.preferences.edit().putBoolean("key_refresh_enabled", booleanValue).apply();
                CardScreens.scheduleKeyRefresh(this.context);
                break;
            default:
                this.state.setValue(Boolean.valueOf(booleanValue));
                this.preferences.edit().putBoolean("key_refresh_wifi_only", booleanValue).apply();
                CardScreens.scheduleKeyRefresh(this.context);
                break;
        }
        return Unit.INSTANCE;
    }
}
