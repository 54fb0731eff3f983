package app.sharetarget

import android.content.Intent
import android.net.Uri
import app.pgp.SignatureStatus
import com.zaldavia.android.crypto.pqc.CompositeSignerGate
import java.io.File
import java.util.Date
import org.bouncycastle.openpgp.api.OpenPGPKeyGenerator
import org.bouncycastle.openpgp.api.bc.BcOpenPGPImplementation
import app.intake.IncomingContentParser
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.swing.Swing
import app.util.resetMain
import app.util.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The share target (SEND): encrypting asks for a recipient first, and a shared file is signed with a composite key. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalCoroutinesApi::class)
class ShareTargetViewModelTest {
    private val app get() = ZaldaViaApp.instance

    @Before
    fun main() = Dispatchers.setMain(Dispatchers.Swing)

    @After
    fun reset() = Dispatchers.resetMain()

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!check() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(check())
    }

    private fun sharedTextViewModel(text: String): ShareTargetViewModel {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        return ShareTargetViewModel(app.keyRepository).also {
            it.setContent(IncomingContentParser.resolveSharedContent(intent, app.contentResolver))
        }
    }

    @Test
    fun encryptingWithoutAChosenRecipientOnlyAsksForOne() {
        val vm = sharedTextViewModel("meet at noon")
        vm.encrypt(null)
        assertEquals(app.getString(R.string.share_target_encrypt_no_recipients_selected), vm.uiStateView.value.message)
        assertEquals(CoroutinePhase.PickAction, vm.uiStateView.value.outputPhase)
    }

    /** A shared file is signed (detached) with a composite ML-DSA-65 + Ed25519 key. */
    @Test
    fun aSharedFileIsSignedWithACompositeKey() {
        val key = OpenPGPKeyGenerator(BcOpenPGPImplementation(), true, Date())
            .mlDsa65Ed25519MlKem768X25519Key("Carol <carol@example.org>").build("pw".toCharArray())
        val entity = runBlocking { app.keyRepository.importKey(key.toAsciiArmoredString(), false) }
        val file = File(app.cacheDir, "report.txt").apply { writeText("quarterly numbers") }
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        val vm = ShareTargetViewModel(app.keyRepository).also {
            it.setContent(IncomingContentParser.resolveSharedContent(intent, app.contentResolver))
        }
        vm._uiState.update { it.copy(signingKey = entity, signingKeyPassphrase = "pw") }
        vm.sign()
        waitFor { vm.uiStateView.value.outputPhase == CoroutinePhase.SignResult }

        val signature = vm.uiStateView.value.signatureText!!.toByteArray()
        val certs = listOf(entity to app.keyRepository.findPublicKeyRing(entity.fingerprint)!!)
        assertEquals(SignatureStatus.VERIFIED, CompositeSignerGate.gradeDetached(file.inputStream(), signature, certs).status)
    }
}
