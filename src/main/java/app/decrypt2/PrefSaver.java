/*
 * Applies a Boolean toggle both to a MutableState and to SharedPreferences, with the mode choosing
 * the key. The state is set first. An editor then writes the key, and apply() commits it in memory
 * and writes it to disk asynchronously. Modes 0 and 1 write the same key, 2 and 3 have their own,
 * and every other mode writes sign_by_default.
 */
package app.decrypt2;

import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class PrefSaver implements Function1 {
    public final int mode;
    public final SharedPreferences prefs;
    public final MutableState state;

    public PrefSaver(SharedPreferences sharedPreferences, MutableState mutableState, int mode) {
        this.mode = mode;
        this.prefs = sharedPreferences;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        // The argument must be a Boolean. A null throws NullPointerException at booleanValue
        // before the state or the preferences change.
        Boolean bool = (Boolean) obj;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                {
                    boolean enabled = bool.booleanValue();
                    this.state.setValue(bool);
                    this.prefs.edit().putBoolean("wrap_output_in_zip", enabled).apply();
                    return unit;
                }
            case 1:
                {
                    boolean enabled = bool.booleanValue();
                    this.state.setValue(bool);
                    this.prefs.edit().putBoolean("wrap_output_in_zip", enabled).apply();
                    return unit;
                }
            case 2:
                {
                    boolean enabled = bool.booleanValue();
                    this.state.setValue(bool);
                    this.prefs.edit().putBoolean("biometric_lock", enabled).apply();
                    return unit;
                }
            case 3:
                {
                    boolean enabled = bool.booleanValue();
                    this.state.setValue(bool);
                    this.prefs.edit().putBoolean("provider_ask_sign_key_each_send", enabled).apply();
                    return unit;
                }
            // Any mode other than 0 to 3, including negatives, lands here.
            default:
                {
                    boolean enabled = bool.booleanValue();
                    this.state.setValue(bool);
                    this.prefs.edit().putBoolean("sign_by_default", enabled).apply();
                    return unit;
                }
        }
    }
}
