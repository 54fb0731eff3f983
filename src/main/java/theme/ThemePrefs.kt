/*
 * Holds the selected theme as observable Compose state, initially System, and reloads it from a
 * private preferences entry when applyStoredTheme is called.
 */
package theme

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import app.theme.ThemeMode

object ThemePrefs {
    private const val PREFS_NAME = "zaldavia_prefs"
    private const val KEY_THEME = "selected_theme"

    val themeState: MutableState<ThemeMode> = mutableStateOf(ThemeMode.System, structuralEqualityPolicy())

    fun applyStoredTheme(context: Context) {
        val stored = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_THEME, null)
        // A missing key or any string other than "light" or "dark" falls back to System.
        themeState.value = when (stored) {
            "light" -> ThemeMode.Light
            "dark" -> ThemeMode.Dark
            else -> ThemeMode.System
        }
    }
}
