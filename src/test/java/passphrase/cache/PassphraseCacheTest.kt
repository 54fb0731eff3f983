/*
 * Checks that a passphrase cached for 60 seconds can be read at 59 s under a differently cased
 * key, and is gone at 61 s.
 */
package passphrase.cache

import app.cards.ui.ComposeScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PassphraseCacheTest {
    @Test
    fun aCachedPassphraseLastsTheSetCacheTimeThenIsGone() {
        ComposeScreens.saveSessionCacheDuration(60)
        PassphraseCache.store("ABCD", "secret")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(59))
        // Stored as "ABCD" and read as "abcd", so the lookup must ignore case.
        assertEquals("secret", PassphraseCache.getPassphrase("abcd"))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // 59 + 2 = 61 s, past the 60-second cache time.
        assertNull(PassphraseCache.getPassphrase("ABCD"))
    }
}
