package app.cards.ui

import android.content.Context
import app.prefs.SharedPrefsProvider

/**
 * How long a passphrase (and a card PIN) stays cached, in seconds, kept in `zaldavia_prefs`
 * under `passphrase_cache_seconds`. A negative value means cached entries never expire.
 */
object ComposeScreens {
    private const val KEY = "passphrase_cache_seconds"
    private const val DEFAULT_SECONDS = 300

    private fun prefs() = SharedPrefsProvider.app?.context?.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)

    @JvmStatic
    val sessionCacheDuration: Int
        get() = prefs()?.getInt(KEY, DEFAULT_SECONDS) ?: DEFAULT_SECONDS

    @JvmStatic
    fun saveSessionCacheDuration(seconds: Int) {
        prefs()?.edit()?.putInt(KEY, seconds)?.apply()
    }

    @JvmStatic
    fun isSessionNeverExpires(): Boolean = sessionCacheDuration < 0

    @JvmStatic
    fun isSessionCacheUnlimited(): Boolean = isSessionNeverExpires()
}
