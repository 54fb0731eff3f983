package app.screens

import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import app.actions.PendingAction
import app.actions.PendingConfirmation
import app.bundle.ImportKey
import app.decrypt2.DecryptViewModel
import app.keydetail.KeyGenViewModel
import app.keyserver.TestKey
import com.zaldavia.android.ZaldaViaApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The pending action an incoming intent left (here a shared armored key) reaches its screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZaldaViaApp::class)
@OptIn(ExperimentalCoroutinesApi::class)
class PendingActionHandlerTest {
    private val app get() = ZaldaViaApp.instance

    @Before
    fun main() = Dispatchers.setMain(Dispatchers.Swing)

    @After
    fun reset() = Dispatchers.resetMain()

    @Test
    fun aPendingImportKeyIsImportedByTheKeyringAndOpensIt() {
        val key = TestKey("Alice <alice@example.org>")
        val keyringVm = KeyGenViewModel(app.keyRepository)
        val pending = mutableStateOf<PendingAction?>(ImportKey(key.armored))
        val nav = NavHostController()
        runBlocking(Dispatchers.Swing) {
            nav.navigatorProvider.addNavigator(ComposeNavigator())
            nav.graph = nav.createGraph(startDestination = "encrypt") {
                for (route in listOf("encrypt", "decrypt", "keyring", "backup")) composable(route) {}
            }
            handlePendingAction(
                pending.value, nav, DecryptViewModel(app.keyRepository), pending, keyringVm,
                mutableStateOf<ByteArray?>(null), mutableStateOf<PendingConfirmation?>(null),
            )
        }
        val end = System.currentTimeMillis() + 60_000
        while (keyringVm.state.value.keys.none { it.fingerprint == key.fingerprint } && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(keyringVm.state.value.keys.any { it.fingerprint == key.fingerprint })
        assertEquals("keyring", nav.currentDestination?.route)
        assertNull(pending.value)
    }
}
