package settings

import app.cards.ui.ComposeScreens

/** How long a cached card PIN (like a passphrase) stays usable: the app's cache duration setting. */
object SessionTimeout {
    /** True when cached entries never expire (a negative duration). */
    @JvmStatic
    fun isUnlimited(): Boolean = ComposeScreens.isSessionCacheUnlimited()

    /** The cache duration in seconds. */
    @JvmStatic
    fun timeoutSeconds(): Int = ComposeScreens.sessionCacheDuration
}
