package com.zaldavia.android.ui.share

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.keyserver.TestKey
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import javax.swing.SwingUtilities

/** Text selected in another app (PROCESS_TEXT) comes back encrypted to the key the user picks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZaldaViaApp::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class, kotlinx.coroutines.DelicateCoroutinesApi::class)
class ProcessTextActivityTest {

    @Test
    fun selectedTextIsReturnedEncryptedToThePickedKey() {
        val app = ZaldaViaApp.instance
        val bob = TestKey("Bob <bob@example.org>")
        runBlocking { app.keyRepository.importKey(bob.armored, false) }
        val intent = Intent(Intent.ACTION_PROCESS_TEXT).setClass(app, ProcessTextActivity::class.java)
            .setType("text/plain").putExtra(Intent.EXTRA_PROCESS_TEXT, "meet at noon")
        val activity = Robolectric.buildActivity(ProcessTextActivity::class.java, intent).setup().get()
        // Started for a result by a notes app, as the text-selection menu does.
        shadowOf(activity).setCallingActivity(ComponentName("org.example.notes", "org.example.notes.Edit"))
        val content = activity.composeContent ?: error("ProcessTextActivity set no content")
        // The view model runs on its own main thread while the UI test holds the Swing thread.
        val main = newSingleThreadContext("main")
        Dispatchers.setMain(main)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    setContent { content() }
                    waitUntil(timeoutMillis = 60_000) { onAllNodesWithText("Bob <bob@example.org>").fetchSemanticsNodes().isNotEmpty() }
                    onNodeWithText("Bob <bob@example.org>").performClick()
                    onAllNodesWithText(app.getString(R.string.share_target_encrypt_button)).onLast().performClick()
                    waitUntil(timeoutMillis = 60_000) { activity.isFinishing || activity.viewModel.value.state.value.errorMessage != null }
                    assertEquals(null, activity.viewModel.value.state.value.errorMessage)
                }
            }
        } finally {
            Dispatchers.resetMain()
            main.close()
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent.getStringExtra(Intent.EXTRA_PROCESS_TEXT)!!
        assertTrue(result.startsWith("-----BEGIN PGP MESSAGE-----"))
    }
}
