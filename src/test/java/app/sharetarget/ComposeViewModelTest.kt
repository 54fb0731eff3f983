/*
 * Robolectric test of ComposeViewModel using a generated composite post-quantum key. It
 * clear-signs text, first with a wrong passphrase and then with the right one, and grades the
 * result with CompositeSignerGate, including a tampered copy. It then encrypts and signs to the
 * same key and decrypts through PgpOperations to check both the text and the signature. Main runs
 * on the Swing dispatcher for each test, and the test polls the view model's state against a 60 s
 * deadline while that work runs.
 */
package app.sharetarget

import app.decrypt2.DecryptUiState
import app.decrypt2.PgpOperations
import com.zaldavia.android.crypto.pqc.CompositeSignerGate
import app.pgp.SignatureStatus
import java.util.Date
import org.bouncycastle.openpgp.api.OpenPGPKeyGenerator
import org.bouncycastle.openpgp.api.bc.BcOpenPGPImplementation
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

/** The text-selection action (PROCESS_TEXT) clear-signs, and signs the encrypted text, with a composite key. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalCoroutinesApi::class)
class ComposeViewModelTest {
    private val app get() = ZaldaViaApp.instance

    /**
     * With Main on the Swing thread, coroutines the view model launches keep running while the
     * test thread sleeps in its polling loops.
     */
    @Before
    fun main() = Dispatchers.setMain(Dispatchers.Swing)

    @After
    fun reset() = Dispatchers.resetMain()

    /** Job 21/49 with a post-quantum key: the selected text is clear-signed by a composite ML-DSA-65 + Ed25519 key. */
    @Test
    fun selectedTextIsSignedWithACompositeKeyAndAWrongPassphraseIsRefused() {
        // The generated key is protected with the passphrase "pw", which the signing and decrypt
        // steps use later.
        val key = OpenPGPKeyGenerator(BcOpenPGPImplementation(), true, Date())
            .mlDsa65Ed25519MlKem768X25519Key("Carol <carol@example.org>").build("pw".toCharArray())
        // The key is imported into the repository so that the view model and findPublicKeyRing can
        // find it.
        val entity = runBlocking { app.keyRepository.importKey(key.toAsciiArmoredString(), false) }
        assertTrue(entity.algorithm.isPqc())
        val vm = ComposeViewModel(app.keyRepository)
        vm.setText("meet at noon")
        fun signWith(passphrase: String) {
            // The state is set straight to PickSigner, skipping earlier stages. errorMessage is
            // cleared so only this attempt's error is seen.
            vm.stateFlow.update { it.copy(mode = KeyAction.SIGN, phase = KeyStage.PickSigner, signer = entity, passphrase = passphrase, errorMessage = null) }
            vm.validateAndProceed()
            val end = System.currentTimeMillis() + 60_000
            // Polls every 50 ms until the phase leaves Processing or 60 s pass.
            while (vm.state.value.phase == KeyStage.Processing && System.currentTimeMillis() < end) Thread.sleep(50)
        }
        signWith("wrong")
        // A wrong passphrase sends the view model back to PickSigner with the incorrect-passphrase
        // message.
        assertEquals(KeyStage.PickSigner, vm.state.value.phase)
        assertEquals(app.getString(com.zaldavia.android.R.string.encdec_error_incorrect_passphrase), vm.state.value.errorMessage)

        signWith("pw")
        assertEquals(null, vm.state.value.errorMessage)
        val signed = vm.state.value.output
        assertTrue(signed.startsWith("-----BEGIN PGP SIGNED MESSAGE-----"))
        // There is a single cert, so a certIndex of 0 means the signature matched Carol's key.
        val certs = listOf(entity to app.keyRepository.findPublicKeyRing(entity.fingerprint)!!)
        val graded = CompositeSignerGate.gradeCleartext(signed, certs)
        assertEquals(SignatureStatus.VERIFIED, graded.status)
        assertEquals(0, graded.certIndex)
        // Changing "noon" to "nine" in the signed text must stop it from verifying.
        assertTrue(CompositeSignerGate.gradeCleartext(signed.replace("noon", "nine"), certs).status != SignatureStatus.VERIFIED)

        // Encrypt and sign: the message to Carol carries her composite signature.
        vm.stateFlow.update {
            it.copy(mode = KeyAction.ENCRYPT, phase = KeyStage.PickRecipients, recipients = listOf(entity), selectedRecipients = setOf(entity.fingerprint),
                signMessage = true, signer = entity, passphrase = "pw", errorMessage = null)
        }
        vm.validateAndProceed()
        val end = System.currentTimeMillis() + 60_000
        // Waits for either the Result phase or the PQC prompt, whichever comes first.
        while (vm.state.value.phase != KeyStage.Result && !vm.state.value.showPqcPrompt && System.currentTimeMillis() < end) Thread.sleep(50)
        // If the prompt appears, it is accepted with an override so that encryption can finish.
        if (vm.state.value.showPqcPrompt) vm.completeWithOverride(true)
        // This uses the same deadline as before, so both waits together take at most 60 s.
        while (vm.state.value.phase != KeyStage.Result && System.currentTimeMillis() < end) Thread.sleep(50)
        val decrypted = runBlocking {
            // Decrypts with Carol's key and "pw". The plaintext and the signature flag show that
            // the message is readable and carries her signature.
            PgpOperations.decryptText(DecryptUiState(inputText = vm.state.value.output, passphrase = "pw"), listOf(entity))
        }
        assertEquals("meet at noon", decrypted.plaintext)
        assertTrue(decrypted.signatureVerified)
    }
}
