package settings

import app.guard.ComposeDefaults

/** The offline-mode switch as the key-refresh scheduling reads it (state held by [ComposeDefaults]). */
object OfflineMode {
    @JvmStatic
    fun isActive(): Boolean = ComposeDefaults.offlineModeEnabled.value
}
