/*
 * Wraps SharedPreferences for reading booleans and string sets and for removing keys.
 */
package app.prefs2

import android.content.SharedPreferences

class PreferenceStore(
    @JvmField
    val prefs: SharedPreferences,
) {
    fun readBoolean(key: String, default: Boolean): Boolean {
        return prefs.getBoolean(key, default)
    }

    fun readStringSet(key: String): Set<String> {
        // Returns a copy, or an empty set when the key is missing.
        return prefs.getStringSet(key, emptySet())?.toSet() ?: emptySet()
    }

    fun remove2(key: String) {
        prefs.edit().remove(key).apply()
    }
}
