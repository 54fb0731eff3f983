package app.network

import android.content.Context
import app.guard.ComposeDefaults
import sync.KeyStoreSync

/**
 * The offline-mode switch as the settings screen reads and writes it: the app-wide flag of
 * [ComposeDefaults] (pref `offline_mode_enabled`). Going offline also stops the key-refresh work,
 * coming back schedules it again as the settings say.
 */
object OfflineMode {
    fun isEnabled(): Boolean = ComposeDefaults.offlineModeEnabled.value

    fun setEnabled(context: Context, enabled: Boolean) {
        context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("offline_mode_enabled", enabled).apply()
        ComposeDefaults.offlineModeEnabled.value = enabled
        KeyStoreSync.sync(context, false)
    }
}
