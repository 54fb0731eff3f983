package app.prefs

import storage.DatabaseOpenFactory
import storage.PreferencesStore

/**
 * Static access point for the app's [PreferencesStore].
 */
object SharedPrefsProvider {

    /**
     * Holds the context source used to open the preferences file.
     */
    @JvmField
    @Volatile
    var app: DatabaseOpenFactory? = null

    /**
     * Get the PreferencesStore instance.
     * Returns null if [app] is not set or the preferences cannot be opened.
     */
    @JvmStatic
    fun getPreferences(): PreferencesStore? = runCatching {
        // Any failure while opening the file is caught and becomes null, and a null app or context
        // also gives null, so callers must handle null.
        app?.context?.getSharedPreferences("zaldavia_prefs", android.content.Context.MODE_PRIVATE)
            ?.let { PreferencesStore(it) }
    }.getOrNull()
}
