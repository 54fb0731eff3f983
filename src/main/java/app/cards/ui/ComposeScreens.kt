package app.cards.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.prefs.SharedPrefsProvider
import com.zaldavia.android.R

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

    /** How long an entered passphrase is kept, as the API passphrase prompt words it. */
    @Composable
    fun getSessionCacheDuration(seconds: Int): String = when {
        seconds == -1 -> stringResource(R.string.provider_passphrase_keep_until_cleared)
        seconds == -2 -> stringResource(R.string.provider_passphrase_keep_until_locked)
        seconds >= 3600 && seconds % 3600 == 0 -> pluralStringResource(R.plurals.provider_passphrase_keep_hours, seconds / 3600, seconds / 3600)
        else -> ((seconds + 59) / 60).coerceAtLeast(1).let { pluralStringResource(R.plurals.provider_passphrase_keep_minutes, it, it) }
    }
}
