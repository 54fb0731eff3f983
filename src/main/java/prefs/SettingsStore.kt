package prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The settings DataStore, kept at filesDir/datastore/settings.preferences_pb. */
val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore("settings")

/** Holds the application context the settings DataStore is opened with; one per process. */
class SettingsStore private constructor(val context: Context) {
    companion object {
        @Volatile
        private var instance: SettingsStore? = null

        @JvmStatic
        fun getInstance(context: Context): SettingsStore =
            instance ?: synchronized(this) {
                instance ?: SettingsStore(context.applicationContext).also { instance = it }
            }
    }
}
