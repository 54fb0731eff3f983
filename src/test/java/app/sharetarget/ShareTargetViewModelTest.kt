package app.sharetarget

import android.content.Intent
import app.intake.IncomingContentParser
import app.keyserver.TestKey
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.bouncycastle.openpgp.PGPEncryptedDataList
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.jcajce.JcaPGPObjectFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Text another app shares (SEND) is encrypted in the share target to a key of the keyring. */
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
    fun sharedTextIsEncryptedToTheChosenStoredKey() {
        val bob = TestKey("Bob <bob@example.org>")
        runBlocking { app.keyRepository.importKey(bob.armored, false) }
        val vm = sharedTextViewModel("meet at noon")
        waitFor { vm.uiStateView.value.availableRecipients.any { it.fingerprint == bob.fingerprint } }
        // The recipient list of the sheet picks Bob.
        vm._uiState.update { it.copy(selectedRecipients = setOf(bob.fingerprint)) }
        vm.encrypt(null)
        waitFor { vm.uiStateView.value.outputPhase == CoroutinePhase.EncryptResult }

        val armored = vm.uiStateView.value.encryptedText
        assertTrue(armored.startsWith("-----BEGIN PGP MESSAGE-----"))
        val objects = JcaPGPObjectFactory(PGPUtil.getDecoderStream(armored.byteInputStream()))
        val list = generateSequence { objects.nextObject() }.filterIsInstance<PGPEncryptedDataList>().first()
        assertEquals(bob.publicRing.publicKey.keyID, (list.single() as PGPPublicKeyEncryptedData).keyID)
    }

    @Test
    fun encryptingWithoutAChosenRecipientOnlyAsksForOne() {
        val vm = sharedTextViewModel("meet at noon")
        vm.encrypt(null)
        assertEquals(app.getString(R.string.share_target_encrypt_no_recipients_selected), vm.uiStateView.value.message)
        assertEquals(CoroutinePhase.PickAction, vm.uiStateView.value.outputPhase)
    }
}
