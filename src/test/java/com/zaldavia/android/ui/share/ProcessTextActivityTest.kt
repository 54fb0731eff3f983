/*
 * Drives ProcessTextActivity the way a text-selection menu does, under Robolectric. Each test
 * builds the activity from an ACTION_PROCESS_TEXT intent and names a notes app as its caller. It
 * then renders the activity's Compose content in a Skiko UI test on the Swing thread and taps
 * through picking a key and encrypting or decrypting. For each run, Dispatchers.Main is swapped
 * for a fresh single thread, which is reset and closed in finally. encryptSelection holds the
 * shared encrypt path and returns the activity, so callers check its finishing state and result
 * intent after the UI test ends. The decrypt test borrows key making and encryption from
 * ShareTargetActivityTest.
 */
package com.zaldavia.android.ui.share

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SkikoComposeUiTest
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.keyserver.TestKey
import app.sharetarget.KeyStage
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.runBlocking
import app.util.resetMain
import app.util.setMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import javax.swing.SwingUtilities

/** Text selected in another app (PROCESS_TEXT) is encrypted to the key the user picks. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class, kotlinx.coroutines.DelicateCoroutinesApi::class)
class ProcessTextActivityTest {
    /**
     * A getter, so every use reads ZaldaViaApp.instance afresh rather than keeping one captured at
     * construction.
     */
    private val app get() = ZaldaViaApp.instance

    /**
     * Starts ProcessTextActivity for a result from a notes app, as the text-selection menu does,
     * picks Bob on its screen and taps Encrypt; [then] runs once the run has ended.
     */
    private fun encryptSelection(readOnly: Boolean, then: SkikoComposeUiTest.(ProcessTextActivity) -> Unit): ProcessTextActivity {
        // Bob's key is imported before the activity is built, so the key list it loads already
        // holds him; runBlocking waits for the import to finish.
        runBlocking { app.keyRepository.importKey(TestKey("Bob <bob@example.org>").armored, false) }
        val intent = Intent(Intent.ACTION_PROCESS_TEXT).setClass(app, ProcessTextActivity::class.java)
            .setType("text/plain").putExtra(Intent.EXTRA_PROCESS_TEXT, "meet at noon")
            .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, readOnly)
        // setup() takes the activity through its start-up lifecycle, so its content and view model
        // exist before the UI test starts.
        val activity = Robolectric.buildActivity(ProcessTextActivity::class.java, intent).setup().get()
        // Makes getCallingActivity report the notes app, as it would when the activity is started
        // for a result.
        shadowOf(activity).setCallingActivity(ComponentName("org.example.notes", "org.example.notes.Edit"))
        // The content is captured here and later set in the Skiko test; a missing one fails at
        // once with a clear message instead of inside the Swing block.
        val content = activity.composeContent ?: error("ProcessTextActivity set no content")
        // The view model runs on its own main thread while the UI test holds the Swing thread.
        val main = newSingleThreadContext("main")
        // Set after the activity is built and before the UI test, so the view model's coroutines
        // run on this thread while the Swing thread is blocked in the test.
        Dispatchers.setMain(main)
        try {
            // invokeAndWait blocks until the whole UI test ends, and a failed assertion inside
            // surfaces here wrapped in an InvocationTargetException, so the test still fails.
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    setContent { content() }
                    // The key list loads asynchronously, so the test waits up to 60 s for Bob's
                    // entry before tapping it.
                    waitUntil(timeoutMillis = 60_000) { onAllNodesWithText("Bob <bob@example.org>").fetchSemanticsNodes().isNotEmpty() }
                    onNodeWithText("Bob <bob@example.org>").performClick()
                    // The encrypt label appears on more than one node, and the last match is the
                    // one tapped.
                    onAllNodesWithText(app.getString(R.string.share_target_encrypt_button)).onLast().performClick()
                    val state = activity.viewModel.value.state
                    // Ending the wait on Error as well as Result lets a failed run show its
                    // message at the next line instead of timing out.
                    waitUntil(timeoutMillis = 60_000) { state.value.phase == KeyStage.Result || state.value.phase == KeyStage.Error }
                    assertEquals(null, state.value.errorMessage)
                    // Lets composition settle on the finished state before [then] queries the
                    // screen.
                    waitForIdle()
                    then(activity)
                }
            }
        } finally {
            // The finally block runs even when the UI test throws, so no later test inherits this
            // dispatcher or leaks the thread.
            Dispatchers.resetMain()
            main.close()
        }
        // Returned after the UI test has ended, so callers assert on finishing and the result
        // intent from outside the Swing thread.
        return activity
    }

    /** Each selected armored message is decrypted with Alice's passphrase, typed in the decrypt passphrase field, and its plaintext returned to the caller. */
    @Test
    fun selectedMessageIsDecryptedAndThePlaintextReturned() {
        // Only the key helpers are used; keyPair's default passphrase "pw" is what the test types
        // later.
        val keys = ShareTargetActivityTest()
        val alice = keys.keyPair("Alice <alice@example.org>")
        runBlocking { app.keyRepository.importKey(keys.armor(alice), false) }
        // The key is imported once, then each message gets its own activity and run, so each
        // iteration must return its own plaintext.
        for (plain in listOf("the plan", "second note")) {
            val intent = Intent(Intent.ACTION_PROCESS_TEXT).setClass(app, ProcessTextActivity::class.java)
                .setType("text/plain").putExtra(Intent.EXTRA_PROCESS_TEXT, "Re:\n" + keys.encryptTo(alice, plain))
            val activity = Robolectric.buildActivity(ProcessTextActivity::class.java, intent).setup().get()
            shadowOf(activity).setCallingActivity(ComponentName("org.example.notes", "org.example.notes.Edit"))
            // A new thread is made per iteration because the previous one is closed in finally.
            val main = newSingleThreadContext("main")
            Dispatchers.setMain(main)
            try {
                SwingUtilities.invokeAndWait {
                    runSkikoComposeUiTest {
                        setContent { activity.composeContent!!() }
                        waitUntil(timeoutMillis = 60_000) { onAllNodesWithText("Alice <alice@example.org>").fetchSemanticsNodes().isNotEmpty() }
                        onNodeWithText(app.getString(R.string.share_target_action_decrypt)).performClick()
                        // Matches the node labelled with the optional-passphrase text; it is
                        // combined with hasSetTextAction below to single out the editable field.
                        val field = androidx.compose.ui.test.hasText(app.getString(R.string.decrypt_passphrase_optional_label))
                        onNode(androidx.compose.ui.test.hasSetTextAction() and field).performTextInput("pw")
                        // After typing the two characters of "pw", the field must show two mask
                        // dots, not the passphrase.
                        onNode(androidx.compose.ui.test.hasSetTextAction() and field and androidx.compose.ui.test.hasText("••")).assertExists()
                        onAllNodesWithText(app.getString(R.string.share_target_decrypt_button)).onLast().performClick()
                        // The wait ends only when the activity finishes, after which its result
                        // intent is read.
                        waitUntil(timeoutMillis = 60_000) { activity.isFinishing }
                    }
                }
            } finally {
                Dispatchers.resetMain()
                main.close()
            }
            // Both checks run after the UI test, against the result the activity set before
            // finishing.
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertEquals(plain, shadowOf(activity).resultIntent.getStringExtra(Intent.EXTRA_PROCESS_TEXT))
        }
    }

    /**
     * With a writable selection, the encrypted text goes back to the caller as the replacement:
     * RESULT_OK, and an armored message in EXTRA_PROCESS_TEXT.
     */
    @Test
    fun selectedTextIsReturnedEncryptedToThePickedKey() {
        val activity = encryptSelection(readOnly = false) {}
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent.getStringExtra(Intent.EXTRA_PROCESS_TEXT)!!
        assertTrue(result.startsWith("-----BEGIN PGP MESSAGE-----"))
    }

    /**
     * With a read-only selection, nothing can be replaced. The activity stays open, shows a
     * not-replaced note with a copy action, and sets no result intent.
     */
    @Test
    fun aReadOnlySelectionIsShownEncryptedAndNotReturned() {
        val activity = encryptSelection(readOnly = true) {
            onNodeWithText(app.getString(R.string.process_text_result_not_replaced)).assertExists()
            onNodeWithText(app.getString(R.string.share_target_result_copy)).assertExists()
        }
        assertFalse(activity.isFinishing)
        assertEquals(null, shadowOf(activity).resultIntent)
    }
}
