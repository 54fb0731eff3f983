package com.zaldavia.android.ui.share

import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.keyserver.TestKey
import app.sharetarget.CoroutinePhase
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import javax.swing.SwingUtilities

/** Text another app shares (SEND) is encrypted on the share sheet to the key the user picks. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class, kotlinx.coroutines.DelicateCoroutinesApi::class)
class ShareTargetActivityTest {
    private val app get() = ZaldaViaApp.instance

    @Test
    fun sharedTextIsEncryptedToThePickedKeyAndShown() {
        runBlocking { app.keyRepository.importKey(TestKey("Bob <bob@example.org>").armored, false) }
        val intent = Intent(Intent.ACTION_SEND).setClass(app, ShareTargetActivity::class.java)
            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "meet at noon")
        // The view model runs on its own main thread while the UI test holds the Swing thread.
        val main = newSingleThreadContext("main")
        Dispatchers.setMain(main)
        try {
            val activity = Robolectric.buildActivity(ShareTargetActivity::class.java, intent).setup().get()
            val content = activity.composeContent ?: error("ShareTargetActivity set no content")
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    setContent { content() }
                    waitUntil(timeoutMillis = 60_000) { onAllNodesWithText("Bob <bob@example.org>").fetchSemanticsNodes().isNotEmpty() }
                    onNodeWithText("Bob <bob@example.org>").performClick()
                    onNodeWithText(app.getString(R.string.share_target_action_encrypt)).performClick()
                    val state = activity.viewModel.value.uiStateView
                    waitUntil(timeoutMillis = 60_000) { state.value.outputPhase == CoroutinePhase.EncryptResult }
                    waitForIdle()
                    val armored = state.value.encryptedText
                    assertTrue(armored.startsWith("-----BEGIN PGP MESSAGE-----"))
                    onNodeWithText(armored).assertExists()
                    onNodeWithText(app.getString(R.string.share_target_result_copy)).assertExists()
                }
            }
        } finally {
            Dispatchers.resetMain()
            main.close()
        }
    }
}
