package app.abbreviations

import android.content.Context
import sync.KeyStoreSync

/** Key-refresh scheduling as the settings call it after a change of offline mode. */
object PreferencesBackup {
    /** Schedules the periodic key refresh when it is on (replacing the running one), else cancels it. */
    @JvmStatic
    fun scheduleKeyRefresh(context: Context) = KeyStoreSync.sync(context, true)
}
