/*
 * Tests the SSH key screen and its view model: listing, importing OpenSSH key files with or
 * without a passphrase, generating, renaming, deleting and exporting keys. keyFile encodes a new
 * key from a random seed with CompositeKeys and OpenSshKeyFile. viewModel builds an
 * SshKeyImportViewModel and idles the main looper until its first listing is in. Most tests then
 * host SshKeysRoute in a Skiko test on the Swing thread, with Unconfined or Swing as Main, and
 * afterwards read the key store through CachedKeyIds. One test goes through MainActivity and
 * answers its file picker request with a file URI through Robolectric's shadow.
 */
package app.screens

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollTo
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import org.robolectric.Robolectric
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.settings.SshKeyImportViewModel
import app.settings.keyGenerateAction
import app.ssh.CompositeKeys
import app.ssh.OpenSshKeyFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import app.util.resetMain
import app.util.setMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.SecureRandom
import javax.swing.SwingUtilities

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class SshKeysRouteTest {
    private fun keyFile(comment: String, passphrase: CharArray?): ByteArray {
        val random = SecureRandom()
        // Each call seeds a new key from 64 random bytes; use closes the key material once the
        // file is encoded.
        val seed = ByteArray(64).also { random.nextBytes(it) }
        // A null passphrase gives a file that imports without a prompt, which the listing test
        // relies on.
        return CompositeKeys.fromSeed(seed).use { OpenSshKeyFile.encodeKeyFile(it, comment, passphrase, random) }
            .toByteArray(Charsets.UTF_8)
    }

    /** A new view model whose first listing (started from init, finished on the main looper) is done. */
    private fun viewModel(): SshKeyImportViewModel {
        val vm = SshKeyImportViewModel()
        // Fifty rounds of a 10 ms sleep and a main-looper idle, about half a second, let work
        // started in init post its result before the test reads state.
        repeat(50) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return vm
    }

    @Test
    fun theSshKeysScreenListsAnImportedKey() {
        val vm = viewModel()
        runBlocking { vm.importKey(keyFile("deploy key", null), null) }
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    setContent { CompositionLocalProvider(LocalContext provides RuntimeEnvironment.getApplication()) { SshKeysRoute(vm) } }
                    onNodeWithText("deploy key").assertIsDisplayed()
                    onNodeWithText(RuntimeEnvironment.getApplication().getString(R.string.ssh_keys_imported)).assertIsDisplayed()
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
    }

    @Test
    fun aProtectedKeyAsksForItsPassphraseAndAWrongOneIsRefused() {
        val vm = viewModel()
        val file = keyFile("locked", "right".toCharArray())
        // A fresh copy is passed on each call, so every attempt starts from the original bytes
        // whatever the previous call did with its array.
        runBlocking { vm.importKey(file.copyOf(), null) }
        // Without a passphrase the import opens the prompt, not yet marked wrong.
        assertEquals(false, vm.state.value.importPrompt!!.wrongPassphrase)
        runBlocking { vm.importKey(file.copyOf(), "wrong".toCharArray()) }
        assertEquals(true, vm.state.value.importPrompt!!.wrongPassphrase)
        // The right passphrase completes the import, and the key is listed under the comment it
        // was encoded with.
        runBlocking { vm.importKey(file.copyOf(), "right".toCharArray()) }
        assertTrue(vm.state.value.keys.any { it.label == "locked" })
    }

    @Test
    fun aProtectedKeyFilePickedFromMainActivityAsksForItsPassphraseAndIsImported() {
        val context = RuntimeEnvironment.getApplication()
        val file = java.io.File(context.cacheDir, "id_ed25519").apply { writeBytes(keyFile("locked", "right".toCharArray())) }
        // Only onboarding is marked done, so the activity opens on its main tabs.
        context.getSharedPreferences("zaldavia_prefs", android.content.Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest(size = androidx.compose.ui.geometry.Size(1080f, 2340f)) {
                    setContent { activity.composeContent!!() }
                    onNodeWithText(context.getString(R.string.main_tab_settings)).performClick()
                    onNodeWithText(context.getString(R.string.settings_category_keys_title)).performClick()
                    onNode(hasClickAction() and hasText(context.getString(R.string.ssh_keys_title))).performScrollTo().performClick()
                    onNodeWithText(context.getString(R.string.import_screen_title)).performClick()
                    // The import button started a picker for a result; the shadow hands back that
                    // request, and receiveResult answers it with RESULT_OK and the file's URI, as
                    // a picker would.
                    val asked = shadowOf(activity).nextStartedActivityForResult
                    shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
                    waitUntil(timeoutMillis = 5000) { onAllNodesWithText(context.getString(R.string.ssh_keys_import_pass_title)).fetchSemanticsNodes().isNotEmpty() }
                    // The passphrase field is taken as the last text field, since others may be on
                    // screen.
                    onAllNodes(hasSetTextAction()).onLast().performTextInput("right")
                    onNodeWithText("OK").performClick()
                    waitUntil(timeoutMillis = 20_000) { onAllNodesWithText("locked").fetchSemanticsNodes().isNotEmpty() }
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
        // The store is read after the UI block, and it must hold only the imported key.
        assertEquals(listOf("locked"), app.settings.CachedKeyIds.listKeys().map { it.label })
    }

    @Test
    fun aKeyGeneratedUnderALabelOnTheScreenIsListedAndDeletedFromItsRow() {
        val vm = viewModel()
        Dispatchers.setMain(Dispatchers.Swing)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    setContent { CompositionLocalProvider(LocalContext provides RuntimeEnvironment.getApplication()) { SshKeysRoute(vm) } }
                    // Before anything is generated, the label field is the screen's only text
                    // field.
                    onNode(hasSetTextAction()).performTextInput("laptop")
                    onNodeWithText(RuntimeEnvironment.getApplication().getString(R.string.keyring_generate_button)).performClick()
                    // Generation completes asynchronously, so this polls the view model state for
                    // up to five seconds.
                    waitUntil(timeoutMillis = 5000) { vm.state.value.keys.any { it.label == "laptop" } }
                    // Once the row exists, two nodes carry the label; the second one is checked.
                    onAllNodesWithText("laptop")[1].assertIsDisplayed()
                    onNodeWithText("Delete").performClick()
                    onNodeWithText("Delete the SSH key laptop?").assertIsDisplayed()
                    // The row and the confirmation dialog both have a Delete button; the last
                    // match is the dialog's.
                    onAllNodesWithText("Delete").onLast().performClick()
                    waitUntil(timeoutMillis = 5000) { vm.state.value.keys.isEmpty() }
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
        assertTrue(app.settings.CachedKeyIds.listKeys().isEmpty())
    }

    @Test
    fun aKeyIsRenamedFromItsRowToTheTypedLabel() {
        val vm = viewModel()
        // The key is generated before the screen is composed, so its row is present from the
        // start.
        runBlocking { vm.keyGenerateAction("old name") }
        Dispatchers.setMain(Dispatchers.Swing)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    setContent { CompositionLocalProvider(LocalContext provides RuntimeEnvironment.getApplication()) { SshKeysRoute(vm) } }
                    // The typed text becomes the new label when the row's Rename is clicked.
                    onNode(hasSetTextAction()).performTextInput("new name")
                    onNodeWithText("Rename").performClick()
                    waitUntil(timeoutMillis = 5000) { vm.state.value.keys.any { it.label == "new name" } }
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
        assertEquals(listOf("new name"), app.settings.CachedKeyIds.listKeys().map { it.label })
    }

    @Test
    fun aKeyIsExportedFromItsRowAsAKeyFileUnderThePassphrase() {
        val vm = viewModel()
        runBlocking { vm.keyGenerateAction("server") }
        val out = java.io.File.createTempFile("ssh", ".key").also { it.deleteOnExit() }
        // This context wraps the application and answers createDocument at once with the temporary
        // file's URI, so the route reaches it through LocalContext without a document picker.
        val host = object : android.content.ContextWrapper(RuntimeEnvironment.getApplication()), callbacks.Callback {
            override fun createDocument(suggestedName: String, callback: (android.net.Uri?) -> Unit) = callback(android.net.Uri.fromFile(out))
        }
        Dispatchers.setMain(Dispatchers.Swing)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    setContent { CompositionLocalProvider(LocalContext provides host) { SshKeysRoute(vm) } }
                    onNodeWithText(RuntimeEnvironment.getApplication().getString(R.string.ssh_keys_export_private)).performClick()
                    // The passphrase goes into the last text field, the one the export dialog
                    // adds.
                    onAllNodes(hasSetTextAction()).onLast().performTextInput("secret")
                    onNodeWithText(RuntimeEnvironment.getApplication().getString(R.string.ssh_keys_export_body)).performClick()
                    // The export counts as finished once the view model's message equals the
                    // saved-backup text.
                    waitUntil(timeoutMillis = 5000) { vm.state.value.message == RuntimeEnvironment.getApplication().getString(R.string.backup_saved_body) }
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
        // The written file must load with the same passphrase; single also requires that exactly
        // one key is listed.
        val entry = OpenSshKeyFile.load(out.readBytes(), "secret".toCharArray())
        entry.primary.use { assertTrue(it.publicKey.contentEquals(vm.state.value.keys.single().publicKey)) }
        // The key's label is carried in the exported file as its comment.
        assertEquals("server", entry.secondary)
    }
}
