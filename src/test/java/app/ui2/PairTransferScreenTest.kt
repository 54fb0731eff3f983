/*
 * Runs the pair screen as the joining side against a host that the test drives on 127.0.0.1. The
 * host helper starts a PairingServer, then accepts one connection and runs the handshake on a
 * single-thread executor. It hands the session to a callback whose result the test reads from the
 * returned Future. The invite it builds carries the server's port and a 16-byte prefix of a hash
 * of its session public key. joinOnScreen shows PairScreen and enters the invite by typing it or
 * by showing its QR code to the camera. It then taps Connect and waits for the six-digit code
 * before the test's own steps run.
 */
package app.ui2

import android.app.Activity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import androidx.navigation.compose.rememberNavController
import android.Manifest
import androidx.camera.lifecycle.ProcessCameraProvider
import app.exchange.QrSizing
import app.keyserver.TestKey
import app.scanner.KeyRingEntry
import org.robolectric.Shadows.shadowOf
import app.pairing.AddSigningSubkeyContinuation
import app.pairing.PairingCrypto
import app.pairing.PairingFailure
import app.pairing.PairingSession
import app.pairing3.PairingHandshake
import app.pairing3.PairingServer
import com.zaldavia.android.ZaldaViaApp
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.util.resetMain
import app.util.setMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.pairing2.PairingConnector
import app.pairing2.parsePairingPayload
import com.zaldavia.android.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The pair screen joining a host over 127.0.0.1: the host side is driven here (the screen's host
 * refuses loopback peers), the joiner is the screen: invite, code, "Codes match", the offered key.
 */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class PairTransferScreenTest {
    /**
     * Collects every string of every node that has a Text property. The strings are read from the
     * unmerged tree, so texts inside merged elements such as buttons are listed one by one. A node
     * with several texts adds each of them.
     */
    private fun ComposeUiTest.texts(): List<String> =
        onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), true).fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    /** A host on 127.0.0.1 whose handshake runs [after] once the joiner has connected; returns its invite and result. */
    private fun <T> host(after: (PairingSession) -> T): Pair<String, Future<T>> {
        // Built on the test thread, so its port and session key are known when the invite is
        // formed, before anyone connects.
        val server = PairingServer()
        val done = Executors.newSingleThreadExecutor().submit(Callable {
            // accept blocks the executor thread until the screen connects. The socket is stored
            // before the handshake reads from it.
            server.activeSocket = server.serverSocket.accept()
            // The session returned by PairingHandshake(server).DecodeUtils() is passed to after,
            // and its result becomes the Future's value. An exception thrown there surfaces from
            // get.
            after(runBlocking { PairingHandshake(server).DecodeUtils() })
        })
        return ("zaldavia-pair:1?h=127.0.0.1:" + server.serverSocket.localPort + "&k=" +
            AddSigningSubkeyContinuation.pskEncoder.encodeToString(PairingCrypto.hash(server.sessionKey.publicKey).copyOf(16))) to done
    }

    private fun joinOnScreen(invite: String, scan: Boolean = false, body: ComposeUiTest.() -> Unit) {
        // The camera permission is granted on every run, whether the invite is scanned or typed.
        shadowOf(ZaldaViaApp.instance).grantPermissions(Manifest.permission.CAMERA)
        // An Activity built by Robolectric, not the application, serves as the composition's
        // LocalContext.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    setContent { CompositionLocalProvider(LocalContext provides activity) { PairScreen(rememberNavController(), null) } }
                    onNodeWithText(ZaldaViaApp.instance.getString(R.string.pair_join)).performClick()
                    if (scan) {
                        // The host's QR code in front of the camera.
                        onNodeWithText(ZaldaViaApp.instance.getString(R.string.pair_scan)).performClick()
                        // The invite's bytes are rendered as a QR image by QrSizing, to be shown
                        // to the camera below.
                        val qr = QrSizing(KeyRingEntry.BASELINE, invite.toByteArray()).partition().render(0, 600)
                        // Polls until showToCamera returns a positive count for the image.
                        waitUntil(timeoutMillis = 10_000) { ProcessCameraProvider.showToCamera(qr) > 0 }
                        // The scan has worked once the invite's text is shown on screen.
                        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText(invite)).fetchSemanticsNodes().isNotEmpty() }
                    } else {
                        // Without scanning, the invite is typed into the only text field.
                        onNode(hasSetTextAction()).performTextInput(invite)
                    }
                    onNodeWithText("Connect").performClick()
                    // The code is three digits, a space, then three digits, such as 482 913. The
                    // test allows up to 20 seconds for the connection and handshake to produce it.
                    waitUntil(timeoutMillis = 20_000) { texts().any { it.matches(Regex("[0-9]{3} [0-9]{3}")) } }
                    // The test's own steps run in the same scene, with the code on screen.
                    body()
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
    }

    @Test
    fun codesConfirmedTheOfferedKeyIsAcceptedAndImported() {
        val ann = TestKey("Ann <ann@example.org>")
        // The host confirms the pairing, then sends the key's user ID, fingerprint and armored
        // bytes. sent holds the result of sendKey.
        val (invite, sent) = host { attempt ->
            sendKey(confirmPairing(attempt), "Ann <ann@example.org>", ann.fingerprint, ann.armored.toByteArray())
        }
        joinOnScreen(invite) {
            onNodeWithText("Codes match").performClick()
            waitUntil(timeoutMillis = 20_000) { texts().contains("Ann <ann@example.org>") }
            onNodeWithText("Accept").performClick()
            // Accepting imports the key; the added message and the View key button follow.
            waitUntil(timeoutMillis = 20_000) { texts().contains(ZaldaViaApp.instance.getString(R.string.pair_import_added)) }
            onNodeWithText("View key").assertExists()
        }
        // get blocks until the host's callback has finished, and the send must report success.
        assertTrue(sent.get()!!.success)
        val keys = ZaldaViaApp.instance.keyRepository
        // The key is now in the shared repository under the sent fingerprint, with the sent user
        // ID.
        assertEquals("Ann <ann@example.org>", runBlocking { keys.keyByFingerprint(ann.fingerprint) }!!.userID)
    }

    @Test
    fun aMistypedCodeEndsThePairingForTheHost() {
        // This host only waits for the joiner's next frame and reads an error from it.
        val (invite, refused) = host { attempt -> PairingSession.errorFrom(attempt.awaitFrame()) }
        // This time the invite is scanned from the host's QR code.
        joinOnScreen(invite, scan = true) {
            // The code typed from the other device's screen is not this one's.
            val shown = texts().single { it.matches(Regex("[0-9]{3} [0-9]{3}")) }
            // Always types a code that differs from the shown one: 000 000, or 111 111 when 000
            // 000 is the code shown.
            onNode(hasSetTextAction()).performTextInput(if (shown == "000 000") "111 111" else "000 000")
            onNodeWithText(ZaldaViaApp.instance.getString(R.string.pair_typed_code_confirm)).performClick()
            // Waits until the host has received the joiner's frame and its callback has returned.
            waitUntil(timeoutMillis = 20_000) { refused.isDone }
            // The screen is back at its start, where the host option shows.
            onNodeWithText(ZaldaViaApp.instance.getString(R.string.pair_host)).assertExists()
        }
        // The frame the host received carries REFUSED.
        assertEquals(PairingFailure.REFUSED, refused.get()!!.failure)
    }
}
