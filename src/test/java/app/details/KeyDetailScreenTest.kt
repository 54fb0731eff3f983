/*
 * Renders KeyDetailContent alone in a Skiko Compose UI test, with a real view model over the app's
 * key repository. Each test generates a key, sets Dispatchers.Main to Unconfined, and runs the UI
 * test on the Swing event thread. It waits on the view model's state or on visible text, then
 * resets Main in a finally block. The second test also serves a revoked copy of the key from a
 * local keyserver and checks the merged result.
 */
package app.details

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.runSkikoComposeUiTest
import app.flow.ContactLookup
import app.keydetail.ExpirationOption
import app.keydetail.KeyDetailViewModel
import app.pgp.KeyAlgorithm
import com.zaldavia.android.ZaldaViaApp
import contacts.ContactDirectoryPort
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import app.util.resetMain
import app.util.setMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.KeyDetailDataRepository
import app.dorlelor.RevocationReason
import app.keyserver.KeyServerCapabilityUpdater
import app.keyserver.KeyServerRepository
import app.pgp.PgpSignatures
import com.zaldavia.android.R
import localkeyserver.LocalKeyserver
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class KeyDetailScreenTest {

    @Test
    fun theKeyDetailScreenShowsTheFingerprintAndUserId() {
        val app = ZaldaViaApp.instance
        val key = runBlocking {
            app.keyRepository.generateNewKey(
                name = "Eve", email = "eve@example.org", algorithm = KeyAlgorithm.ED25519_CV25519,
                validityDuration = ExpirationOption.ONE_YEAR, passphrase = "pw",
                encryptSubkeyTypes = emptyList(), extraSubkeyTypes = emptyList(),
            )
        }
        // The view model's own scope (Dispatchers.Main) must not wait for the event thread
        // that the UI test holds while it waits for the screen.
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            // The Skiko UI test is run through invokeAndWait on the Swing event thread, and the
            // call blocks until the test finishes.
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    // The view model reads through the same repository that generated the key.
                    val vm = KeyDetailViewModel(KeyDetailDataRepository(app.keyRepository), ContactDirectoryPort(ContactLookup(app)))
                    setContent {
                        CompositionLocalProvider(LocalContext provides app) {
                            // The four callbacks are no-ops; only rendering is checked here.
                            MaterialTheme { KeyDetailContent(key.fingerprint, vm, {}, {}, {}, {}) }
                        }
                    }
                    // The fingerprint is shown in groups of four, for example "ABCD1234" becomes
                    // "ABCD 1234".
                    val grouped = key.fingerprint.chunked(4).joinToString(" ")
                    // Loading is asynchronous, so it waits up to 20 seconds for the grouped text.
                    waitUntil(timeoutMillis = 20_000) { onAllNodes(hasText(grouped)).fetchSemanticsNodes().isNotEmpty() }
                    assertTrue(onAllNodes(hasText("eve@example.org")).fetchSemanticsNodes().isNotEmpty())
                }
            }
        } finally {
            // Restores Main even when the wait times out.
            Dispatchers.resetMain()
        }
    }

    /** Job 5 on the detail screen: "Refresh key server" fetches the key by fingerprint and merges the revoked copy. */
    @Test
    fun refreshKeyServerMergesTheRevokedCopyFromTheKeyserver() {
        val app = ZaldaViaApp.instance
        val repo = app.keyRepository
        val key = runBlocking {
            repo.generateNewKey("Ivy", "ivy@example.org", KeyAlgorithm.ED25519_CV25519, ExpirationOption.NEVER, "pw", emptyList(), emptyList())
        }
        // Revokes the key as retired, signed with its passphrase.
        val certificate = PgpSignatures.createRevocationCertificate(repo.findSecretKeyRing(key.fingerprint)!!, RevocationReason.KEY_RETIRED, null, "pw")
        val public = repo.findPublicKeyRing(key.fingerprint)!!
        // Builds a public ring whose primary key carries the revocation, while the app's own copy
        // stays unrevoked.
        val revoked = PGPPublicKeyRing.insertPublicKey(
            public, PGPPublicKey.addCertification(public.publicKey, PgpSignatures.parseArmoredSignature(certificate)),
        )
        // Dropped so the repository built below starts fresh and includes the local server.
        KeyServerRepository.instance = null
        LocalKeyserver().use { ks ->
            ks.put(revoked.encoded)
            runBlocking {
                val servers = KeyServerRepository.getInstance(app)
                servers.findOrCreateServer("Local", ks.baseUrl)
                servers.mapServers(KeyServerCapabilityUpdater("keys.vendor.example", false, 1))
            }
            Dispatchers.setMain(Dispatchers.Unconfined)
            try {
                // Built outside the UI test so its state can still be read after the test returns.
                val vm = KeyDetailViewModel(KeyDetailDataRepository(repo), ContactDirectoryPort(ContactLookup(app)))
                SwingUtilities.invokeAndWait {
                    runSkikoComposeUiTest {
                        setContent {
                            CompositionLocalProvider(LocalContext provides app) {
                                MaterialTheme { KeyDetailContent(key.fingerprint, vm, {}, {}, {}, {}) }
                            }
                        }
                        val refresh = app.getString(R.string.key_detail_action_refresh_key_server)
                        // Waits for the key to load so the refresh action is present before
                        // scrolling to it.
                        waitUntil(timeoutMillis = 20_000) { vm.keyUiState.value.key != null }
                        onNode(hasScrollAction()).performScrollToNode(hasText(refresh))
                        onNode(hasText(refresh)).performClick()
                        // Done only when a success message is set and also shown, allowing up to
                        // 30 seconds for the fetch and merge.
                        waitUntil(timeoutMillis = 30_000) {
                            vm.keyUiState.value.successMessage?.let { onAllNodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() } == true
                        }
                    }
                }
                // The message names the revocation found, not a plain refresh.
                assertEquals(app.getString(R.string.kd_vm_refresh_revoked), vm.keyUiState.value.successMessage)
                // The merge has reached the loaded key: it now reports itself revoked.
                assertTrue(vm.keyUiState.value.key!!.isRevoked)
            } finally {
                Dispatchers.resetMain()
            }
        }
    }
}
