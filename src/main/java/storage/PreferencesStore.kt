/*
 * Wraps SharedPreferences for boolean reads, string-set reads and key removal.
 */
package storage

import android.content.SharedPreferences

class PreferencesStore(
    val preferences: SharedPreferences
) {
    fun getBoolean(key: String, default: Boolean): Boolean =
        preferences.getBoolean(key, default)

    /**
     * A missing key or null set yields an empty set, and the result is a new Set built by toSet().
     */
    fun getStringSet(key: String): Set<String> =
        preferences.getStringSet(key, emptySet()).orEmpty().toSet()

    fun removeKey(key: String) {
        preferences.edit().remove(key).apply()
    }
}
