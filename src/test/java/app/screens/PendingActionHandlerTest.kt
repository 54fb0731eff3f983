/*
 * Checks that an incoming share intent, handled the way MainActivity handles it, reaches the right
 * screen and view model state. receive resolves the intent to a PendingAction with
 * IncomingContentParser and gives a NavHostController a graph of four empty routes starting at
 * "encrypt". It then calls handlePendingAction with the view models and fresh states, all inside
 * runBlocking on the Swing dispatcher, which each test also sets as Main. The tests cover a shared
 * armored key, a shared PGP message and a shared file stream, and assert the route reached plus
 * the view model state filled from the intent.
 */
package app.screens

import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.FileProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import app.actions.PendingAction
import app.actions.PendingConfirmation
import app.decrypt2.DecryptMode
import app.decrypt2.DecryptViewModel
import app.decrypt2.EncryptTab
import app.intake.IncomingContentParser
import app.keydetail.KeyGenViewModel
import app.keyserver.TestKey
import com.zaldavia.android.ZaldaViaApp
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.swing.Swing
import app.util.resetMain
import app.util.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An incoming intent's pending action (IncomingContentParser) reaches its screen through handlePendingAction. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalCoroutinesApi::class)
class PendingActionHandlerTest {
    private val app get() = ZaldaViaApp.instance

    /**
     * Swing serves as Main so work the view models launch on Main runs on the event thread;
     * resetMain after each test restores it.
     */
    @Before
    fun main() = Dispatchers.setMain(Dispatchers.Swing)

    @After
    fun reset() = Dispatchers.resetMain()

    private val nav = NavHostController()
    private val pending = mutableStateOf<PendingAction?>(null)

    /** What MainActivity does with an incoming intent: the parser's action, then the router. */
    private fun receive(intent: Intent, encryptVm: DecryptViewModel, keyringVm: KeyGenViewModel) = runBlocking(Dispatchers.Swing) {
        pending.value = IncomingContentParser.resolveIncomingIntent(intent, app.contentResolver)
        // The ComposeNavigator must be registered before the graph is set, since composable
        // destinations need it.
        nav.navigatorProvider.addNavigator(ComposeNavigator())
        nav.graph = nav.createGraph(startDestination = "encrypt") {
            // The destinations are empty: only which route becomes current matters here.
            for (route in listOf("encrypt", "decrypt", "keyring", "backup")) composable(route) {}
        }
        // The pending state holder is passed in so the handler can clear it; the byte array and
        // confirmation states start empty.
        handlePendingAction(
            pending.value, nav, encryptVm, pending, keyringVm,
            mutableStateOf<ByteArray?>(null), mutableStateOf<PendingConfirmation?>(null),
        )
    }

    private fun sendText(text: String) = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)

    @Test
    fun aSharedArmoredKeyIsImportedByTheKeyringAndOpensIt() {
        val key = TestKey("Alice <alice@example.org>")
        val keyringVm = KeyGenViewModel(app.keyRepository)
        receive(sendText(key.armored), DecryptViewModel(app.keyRepository), keyringVm)
        // The import finishes after receive returns, so this polls every 50 ms for up to a minute
        // until the key's fingerprint is listed.
        val end = System.currentTimeMillis() + 60_000
        while (keyringVm.state.value.keys.none { it.fingerprint == key.fingerprint } && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(keyringVm.state.value.keys.any { it.fingerprint == key.fingerprint })
        assertEquals("keyring", nav.currentDestination?.route)
        // Once handled, the pending action must be cleared, or it would be acted on again.
        assertNull(pending.value)
    }

    @Test
    fun aSharedPgpMessageOpensDecryptWithIt() {
        // Only the armor lines give this text its type; the test expects it passed into the
        // decrypt state unchanged.
        val message = "-----BEGIN PGP MESSAGE-----\n\nhQEMA1234\n-----END PGP MESSAGE-----"
        val encryptVm = DecryptViewModel(app.keyRepository)
        receive(sendText(message), encryptVm, KeyGenViewModel(app.keyRepository))
        assertEquals(DecryptMode.TEXT, encryptVm.decryptState.value.mode)
        assertEquals(message, encryptVm.decryptState.value.inputText)
        assertEquals("decrypt", nav.currentDestination?.route)
    }

    @Test
    fun aSharedFileOpensFileEncryptionWithIt() {
        val file = File(app.cacheDir, "notes.txt").apply { writeText("notes") }
        // The authority must match the app's declared FileProvider; the content URI makes the
        // parser read the file through the content resolver.
        val uri = FileProvider.getUriForFile(app, "com.zaldavia.android.fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, uri)
        val encryptVm = DecryptViewModel(app.keyRepository)
        receive(intent, encryptVm, KeyGenViewModel(app.keyRepository))
        assertEquals(EncryptTab.FILE, encryptVm.encryptState.value.mode)
        assertEquals("notes.txt", encryptVm.encryptState.value.fileName)
        // A shared file stays on "encrypt", the start destination, with the file tab selected and
        // its name taken from the URI.
        assertEquals("encrypt", nav.currentDestination?.route)
    }
}
