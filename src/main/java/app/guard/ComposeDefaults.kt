package app.guard

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.prefs.SharedPrefsProvider

/**
 * The app-wide offline-mode switch (pref `offline_mode_enabled`): its live state, read at start-up
 * by ZaldaViaApp and written by onboarding and settings.
 */
object ComposeDefaults {
    @JvmStatic
    val offlineModeEnabled: MutableState<Boolean> = mutableStateOf(false)

    @JvmStatic
    val composeSettings: MutableState<Boolean> get() = offlineModeEnabled

    @JvmStatic
    fun preferences(): SharedPreferences? =
        SharedPrefsProvider.app?.context?.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)

    @JvmStatic
    fun load(): Boolean = preferences()?.getBoolean("offline_mode_enabled", false) ?: false
}
