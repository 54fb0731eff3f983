package app.sharetarget

import app.keyserver.TestKey
import com.zaldavia.android.ZaldaViaApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The text-selection action (PROCESS_TEXT) encrypts the selected text to the picked key. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalCoroutinesApi::class)
class ComposeViewModelTest {
    private val app get() = ZaldaViaApp.instance

    @Before
    fun main() = Dispatchers.setMain(Dispatchers.Swing)

    @After
    fun reset() = Dispatchers.resetMain()

    @Test
    fun selectedTextIsEncryptedToThePickedKey() {
        val bob = TestKey("Bob <bob@example.org>")
        val entity = runBlocking { app.keyRepository.importKey(bob.armored, false) }
        val vm = ComposeViewModel(app.keyRepository)
        vm.setText("meet at noon")
        // The recipient list of the screen picks Bob.
        vm.stateFlow.update {
            it.copy(phase = KeyStage.PickRecipients, recipients = listOf(entity), selectedRecipients = setOf(entity.fingerprint))
        }
        vm.validateAndProceed()
        val end = System.currentTimeMillis() + 60_000
        while (vm.state.value.phase != KeyStage.Result && vm.state.value.phase != KeyStage.Error && System.currentTimeMillis() < end) Thread.sleep(50)
        assertEquals(null, vm.state.value.errorMessage)
        assertEquals(KeyStage.Result, vm.state.value.phase)
        assertTrue(vm.state.value.output.startsWith("-----BEGIN PGP MESSAGE-----"))
    }
}
