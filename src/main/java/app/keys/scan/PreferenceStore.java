/*
 * Holds a SharedPreferences instance given at construction and exposes it as a final field.
 */
package app.keys.scan;

import android.content.SharedPreferences;

public final class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
