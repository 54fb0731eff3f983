/*
 * Tests publishing a freshly generated key from the keyring screen's publish sheet to a
 * LocalKeyserver, once when the upload succeeds and once when the server answers HTTP 500.
 * generateAndPublish registers the local server on a freshly obtained KeyServerRepository. It then
 * generates Dee's Ed25519 key through KeyGenViewModel while pumping the main looper. After that it
 * renders KeyringScreen in a Skiko compose test and clicks publish. Each test then checks both
 * what the server stored and the key's keyServerUploaded flag in the app's key repository.
 */
package app.publish

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.keydetail.KeyGenViewModel
import app.keydetail.KeyringScreen
import app.keyserver.KeyServerCapabilityUpdater
import app.keyserver.KeyServerRepository
import app.pgp.KeyAlgorithm
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import android.os.Looper
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import app.util.resetMain
import app.util.setMain
import localkeyserver.LocalKeyserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Publish a key (job 6) through the publish sheet the keyring screen offers after keygen, to the
 * local keyserver (the only server of the list that publishes).
 */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class PublishSheetTest {
    private val app = ZaldaViaApp.instance

    /** Generates Dee's key on the keyring screen, publishes it from the sheet and waits for [shown]. */
    private fun generateAndPublish(ks: LocalKeyserver, shown: String): String {
        // The static instance is cleared first, so getInstance below does not reuse the repository
        // from an earlier test.
        KeyServerRepository.instance = null
        runBlocking {
            val servers = KeyServerRepository.getInstance(app)
            servers.findOrCreateServer("Local", ks.baseUrl)
            // Both other listed servers are given a KeyServerCapabilityUpdater with false and 0,
            // which leaves Local as the server the sheet publishes to.
            for (id in listOf("keys.openpgp.org", "keys.vendor.example")) servers.mapServers(KeyServerCapabilityUpdater(id, false, 0))
        }
        val vm = KeyGenViewModel(app.keyRepository)
        // Main is set to Unconfined so view-model coroutines start on the calling thread.
        // resetMain in finally restores it even when a wait fails.
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            vm.state.value = vm.state.value.copy(generateName = "Dee", generateEmail = "dee@example.org",
                generateAlgorithm = KeyAlgorithm.ED25519_CV25519)
            vm.validateAndGenerate()
            val end = System.currentTimeMillis() + 30_000
            // Idles the Robolectric main looper every 10 ms until generation ends or 30 seconds
            // pass.
            while (vm.state.value.isGenerating && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
            // invokeAndWait runs the compose test on the AWT event thread and blocks until it has
            // finished.
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    setContent {
                        CompositionLocalProvider(LocalContext provides app) {
                            MaterialTheme { KeyringScreen(vm, {}, {}, {}, {}, {}, {}, {}) }
                        }
                    }
                    // Waiting for the Local row makes sure the sheet has listed its servers before
                    // the publish button is looked up.
                    waitUntil(timeoutMillis = 30_000) { onAllNodes(hasText("Local")).fetchSemanticsNodes().isNotEmpty() }
                    val publish = hasText(app.getString(R.string.publish_title)) and hasClickAction()
                    // Publish is clicked only when exactly one matching node exists and it lacks
                    // Disabled. For zero or several matches, singleOrNull yields null, which never
                    // equals false.
                    waitUntil(timeoutMillis = 10_000) { onAllNodes(publish).fetchSemanticsNodes().singleOrNull()?.config?.contains(androidx.compose.ui.semantics.SemanticsProperties.Disabled) == false }
                    onNode(publish).performClick()
                    // shown is the text the caller expects for the outcome, either success or the
                    // formatted failure.
                    waitUntil(timeoutMillis = 30_000) { onAllNodes(hasText(shown)).fetchSemanticsNodes().isNotEmpty() }
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
        // !! fails the test if no pending publish fingerprint was recorded in the view-model
        // state.
        return vm.state.value.pendingPublishFingerprint!!
    }

    @Test
    fun theKeyPublishedFromTheSheetIsOnTheKeyserver() {
        LocalKeyserver().use { ks ->
            val fingerprint = generateAndPublish(ks, app.getString(R.string.publish_ok_pending, "dee@example.org"))
            // The server must hold the key under the fingerprint the sheet published, and the
            // repository must mark the key uploaded.
            assertNotNull(ks.get(fingerprint))
            assertEquals(true, runBlocking { app.keyRepository.keyByFingerprint(fingerprint) }!!.keyServerUploaded)
        }
    }

    @Test
    fun aServerErrorIsShownOnItsRowAndNothingIsRecorded() {
        LocalKeyserver().use { ks ->
            ks.failNext = 500
            // With failNext set to 500, the row must show the failure text formatted with "HTTP
            // 500".
            val fingerprint = generateAndPublish(ks, app.getString(R.string.publish_failed_format, "HTTP 500"))
            // After the failed upload the server must have no key and keyServerUploaded must stay
            // false.
            assertNull(ks.get(fingerprint))
            assertEquals(false, runBlocking { app.keyRepository.keyByFingerprint(fingerprint) }!!.keyServerUploaded)
        }
    }
}

