/*
 * Handles a boolean switch change for one of two refresh preferences. The new value goes first to
 * the MutableState, then into SharedPreferences, and finally AppUtils.scheduleKeyRefresh is called
 * with the stored context.
 */
package app.applock;

import android.content.Context;
import android.content.SharedPreferences;

import app.compose.runtime.MutableState;
import app.keyscan.ui.AppUtils;
import functions.Function1;
import kotlin.Unit;

public final class RefreshSettingToggle implements Function1 {
    /**
     * 0 targets key_refresh_enabled; any other value targets key_refresh_wifi_only.
     */
    public final int kind;
    public final SharedPreferences preferences;
    public final Context context;
    public final MutableState state;

    public RefreshSettingToggle(SharedPreferences prefs, Context context, MutableState state, int kind) {
        this.kind = kind;
        this.preferences = prefs;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        // The argument must be a Boolean; anything else throws ClassCastException, and null throws
        // NullPointerException.
        boolean zBooleanValue = ((Boolean) obj).booleanValue();
        switch (i) {
            case 0:
                this.state.setValue(Boolean.valueOf(zBooleanValue));
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a later read of the same SharedPreferences object sees the new
                // value.
                preferences.edit().putBoolean("key_refresh_enabled", zBooleanValue).apply();
                AppUtils.scheduleKeyRefresh(context);
                break;
            default:
                this.state.setValue(Boolean.valueOf(zBooleanValue));
                preferences.edit().putBoolean("key_refresh_wifi_only", zBooleanValue).apply();
                AppUtils.scheduleKeyRefresh(context);
                break;
        }
        return Unit.INSTANCE;
    }
}
