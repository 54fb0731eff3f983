/*
 * Checks, on Robolectric's clipboard and main looper, that ClipboardHelper.copyText clears the
 * copied text after the seconds set in the preferences, shows that countdown in clearSecondsState,
 * and leaves the text alone when auto clear is off.
 */
package app.batchsave

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ClipboardHelperTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val clipboard get() = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    private fun clipText() = clipboard.primaryClip?.getItemAt(0)?.text?.toString()

    @Test
    fun copiedTextIsClearedAfterTheConfiguredSeconds() {
        context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit()
            .putInt("clipboard_clear_seconds", 2).commit()
        ClipboardHelper.copyText(context, "secret", "label")
        // Runs what copyText posted without moving the clock, so the clear has not happened yet.
        ShadowLooper.idleMainLooper()
        assertEquals("secret", clipText())
        assertEquals(2, ClipboardHelper.clearSecondsState.value)
        // 2500 ms passes the 2-second deadline with 500 ms to spare; afterwards the clip reads as
        // empty text and the countdown is back at 0.
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals("", clipText())
        assertEquals(0, ClipboardHelper.clearSecondsState.value)
    }

    @Test
    fun autoClearOffKeepsTheText() {
        context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("clipboard_auto_clear", false).commit()
        ClipboardHelper.copyText(context, "kept", "label")
        // With auto clear off, nothing may fire even after 120 seconds of looper time.
        ShadowLooper.idleMainLooper(Duration.ofSeconds(120).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals("kept", clipText())
        assertEquals(0, ClipboardHelper.clearSecondsState.value)
    }
}
