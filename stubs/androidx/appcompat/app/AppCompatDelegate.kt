package androidx.appcompat.app

import androidx.core.os.LocaleListCompat

/**
 * Stand-in for androidx.appcompat.app.AppCompatDelegate: the per-app language and night mode, kept
 * in this process (AppCompat keeps them for the app and applies them to its activities).
 */
object AppCompatDelegate {
    const val MODE_NIGHT_FOLLOW_SYSTEM = -1
    const val MODE_NIGHT_NO = 1
    const val MODE_NIGHT_YES = 2

    private var locales: LocaleListCompat = LocaleListCompat.getEmptyLocaleList()
    private var nightMode = MODE_NIGHT_FOLLOW_SYSTEM

    @JvmStatic
    fun getApplicationLocales(): LocaleListCompat = locales

    @JvmStatic
    fun setApplicationLocales(list: LocaleListCompat) {
        locales = list
    }

    @JvmStatic
    fun getDefaultNightMode(): Int = nightMode

    @JvmStatic
    fun setDefaultNightMode(mode: Int) {
        nightMode = mode
    }
}
