/*
 * Checks that ShareMessageAction opens the system chooser with the right inner intent. By default
 * the message goes out as plain text, and with the attachment preference set it goes out as an
 * rfc822 mail whose body is an exported file.
 */
package app.decrypt2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareMessageActionTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * A fully set-up activity, so the shadow records the chooser it starts.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    // The result sheets start the chooser from the screen's activity.
    private fun sharedIntent(): Intent =
        shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT)!!

    @Test
    fun encryptedTextIsSharedAsTextAndMailedAsAnAttachment() {
        ShareMessageAction(activity, false, false, "-----BEGIN PGP MESSAGE-----").invoke()
        val share = sharedIntent()
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("-----BEGIN PGP MESSAGE-----", share.getStringExtra(Intent.EXTRA_TEXT))

        // commit writes synchronously, so the next invoke already reads "attachment" from the same
        // preference file the app uses.
        app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit()
            .putString("email_send_format", "attachment").commit()
        ShareMessageAction(activity, "-----BEGIN PGP MESSAGE-----", false, true).invoke()
        val mail = sharedIntent()
        assertEquals("message/rfc822", mail.type)
        // In attachment mode the text is not duplicated in the mail body.
        assertNull(mail.getStringExtra(Intent.EXTRA_TEXT))
        val attachment = mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("signed-message.asc", attachment.lastPathSegment)
        // The attachment is backed by a file under the cache directory's exports folder holding
        // the exact message text.
        assertEquals("-----BEGIN PGP MESSAGE-----", java.io.File(activity.cacheDir, "exports/signed-message.asc").readText())
    }
}
