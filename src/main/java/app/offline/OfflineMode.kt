package app.offline

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import app.guard.ComposeDefaults

/** The offline-mode flag (pref `offline_mode_enabled`) as the settings callbacks name it. */
object OfflineMode {
    fun preferences(): SharedPreferences? = ComposeDefaults.preferences()

    val enabled: MutableState<Boolean> get() = ComposeDefaults.offlineModeEnabled
}
