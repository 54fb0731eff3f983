/*
 * Toggle handler that stores a Boolean both in a Compose MutableState and in SharedPreferences,
 * under a key chosen by kind. The state is set first so the UI shows the new value at once, while
 * apply() writes the preference asynchronously.
 */
package app.pgp.ui;

import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PreferenceSaveCallback implements Function1 {
	
	public final int kind;
	
	public final SharedPreferences preferences;
	
	public final MutableState state;

	public PreferenceSaveCallback(SharedPreferences preferences, MutableState mutableState, int kind) {
		this.kind = kind;
		this.preferences = preferences;
		this.state = mutableState;
	}

	@Override
	public final Object invoke(Object value) {
		// Kinds 0 and 1 write the same key, wrap_output_in_zip. Kind 2 writes biometric_lock, 3
		// writes provider_ask_sign_key_each_send and 4 writes sign_by_default. Every other kind,
		// such as 7, writes qr_long_codes.
		switch(this.kind) {
			case 0:
				// The argument must be a non-null Boolean. Any other type fails the cast and null
				// fails at booleanValue(), in both cases before the state or the preferences
				// change.
				Boolean bool = (Boolean) value;
	        boolean boolean0 = bool.booleanValue();
	        state.setValue((Object)bool);
	        preferences.edit().putBoolean("wrap_output_in_zip", boolean0).apply();
				return Unit.INSTANCE;
			case 1:
				Boolean bool2 = (Boolean) value;
	        boolean boolean1 = bool2.booleanValue();
	        state.setValue((Object)bool2);
	        preferences.edit().putBoolean("wrap_output_in_zip", boolean1).apply();
				return Unit.INSTANCE;
			case 2:
				Boolean bool3 = (Boolean) value;
	        boolean boolean2 = bool3.booleanValue();
	        state.setValue((Object)bool3);
	        preferences.edit().putBoolean("biometric_lock", boolean2).apply();
				return Unit.INSTANCE;
			case 3:
				Boolean bool4 = (Boolean) value;
	        boolean boolean3 = bool4.booleanValue();
	        state.setValue((Object)bool4);
	        preferences.edit().putBoolean("provider_ask_sign_key_each_send", boolean3).apply();
				return Unit.INSTANCE;
			case 4:
				Boolean bool5 = (Boolean) value;
	        boolean boolean4 = bool5.booleanValue();
	        state.setValue((Object)bool5);
	        preferences.edit().putBoolean("sign_by_default", boolean4).apply();
				return Unit.INSTANCE;
			default:
				Boolean bool6 = (Boolean) value;
	        boolean boolean5 = bool6.booleanValue();
	        state.setValue((Object)bool6);
	        preferences.edit().putBoolean("qr_long_codes", boolean5).apply();
				return Unit.INSTANCE;
		}
	}
}
