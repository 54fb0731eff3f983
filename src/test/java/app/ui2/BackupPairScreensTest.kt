package app.ui2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.graphics.toPixelMap
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.rememberNavController
import app.keyserver.TestKey
import callbacks.Callback
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import documents.CreateDocumentLauncher
import java.io.File
import java.util.Base64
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A host activity with the app's create-document picker, as MainActivity offers it to the backup screen. */
class PickerHostActivity : Activity(), Callback {
    val picker = CreateDocumentLauncher(7) {}
    override fun createDocument(suggestedName: String, callback: (Uri?) -> Unit) = picker.launch(this, suggestedName, callback)
}

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class BackupPairScreensTest {
    private val owner = object : ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore()
    }

    private fun ComposeUiTest.texts(): List<String> =
        onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), true).fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    private fun onScreen(activity: Activity, body: ComposeUiTest.() -> Unit, content: @androidx.compose.runtime.Composable () -> Unit) {
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    setContent {
                        CompositionLocalProvider(LocalContext provides activity, LocalViewModelStoreOwner provides owner) { content() }
                    }
                    body()
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
    }

    @Test
    fun theBackupScreenMakesABackupWithItsRecoveryCodeAndRestoresIt() {
        val keys = ZaldaViaApp.instance.keyRepository
        val ann = runBlocking { keys.importKeyBytes(TestKey("Ann <ann@example.org>").publicRing.encoded, false) }
        val activity = Robolectric.buildActivity(PickerHostActivity::class.java).setup().get()
        val pendingRestore = mutableStateOf<ByteArray?>(null)
        val code = Regex("[A-Z2-7]{4}(-[A-Z2-7]{1,4})+")
        lateinit var file: File
        onScreen(activity, {
            onNodeWithText(activity.getString(R.string.backup_menu_backup_title)).performClick()
            val shown = texts().single { code.matches(it) }
            onNode(hasSetTextAction()).performTextInput(shown)
            onNodeWithText(activity.getString(R.string.backup_continue)).performClick()
            val asked = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_CREATE_DOCUMENT, asked.intent.action)
            file = File(activity.cacheDir, asked.intent.getStringExtra(Intent.EXTRA_TITLE)!!)
            activity.picker.onResult(asked.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            waitUntil(timeoutMillis = 10_000) { texts().contains(activity.getString(R.string.backup_saved_title)) }
            onNodeWithText("Done").performClick()

            runBlocking {
                keys.deleteKey(ann.fingerprint)
                keys.purgeDeletedKeys()
            }
            assertEquals(0, runBlocking { keys.getAllKeys() }.size)
            // The file comes back as RESTORE_BACKUP hands it in; the code typed in lower case.
            pendingRestore.value = file.readBytes()
            waitForIdle()
            onNode(hasSetTextAction()).performTextInput(shown.lowercase())
            onNodeWithText(activity.getString(R.string.restore_run)).performClick()
            waitUntil(timeoutMillis = 10_000) { texts().contains(activity.getString(R.string.restore_added) + ": 1") }
            assertTrue(texts().contains(activity.getString(R.string.restore_upgraded) + ": 0"))
        }) { BackupScreen(rememberNavController(), null, pendingRestore) }
        assertTrue(file.readText().startsWith("-----BEGIN PGP MESSAGE-----"))
        assertEquals(listOf(ann.fingerprint), runBlocking { keys.getAllKeys() }.map { it.fingerprint })
    }

    @Test
    fun aMistypedRecoveryCodeIsNotSaved() {
        val activity = Robolectric.buildActivity(PickerHostActivity::class.java).setup().get()
        onScreen(activity, {
            onNodeWithText(activity.getString(R.string.backup_menu_backup_title)).performClick()
            onNode(hasSetTextAction()).performTextInput("AAAA-BBBB")
            onNodeWithText(activity.getString(R.string.backup_continue)).performClick()
            onNodeWithText(activity.getString(R.string.backup_confirm_mismatch)).assertExists()
        }) { BackupScreen(rememberNavController(), null, mutableStateOf<ByteArray?>(null)) }
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun thePairScreenShowsTheHostsInvite() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        onScreen(activity, {
            onNodeWithText(activity.getString(R.string.pair_host)).performClick()
            val invite = texts().single { it.startsWith("zaldavia-pair:1?h=") }
            // The invite carries the first 16 bytes of the hash of the host's session key.
            assertEquals(16, Base64.getUrlDecoder().decode(invite.substringAfter("&k=")).size)
            // Its QR code scans back to the same invite. The capture is the code alone, read as such: at the scene's
            // density the 512-pixel code is drawn at 256, and the default search then misreads about one invite in 2,500 (FormatException).
            val qr = onNodeWithContentDescription("Pairing invite QR code").captureToImage().toPixelMap()
            val source = RGBLuminanceSource(qr.width, qr.height, qr.buffer)
            assertEquals(invite, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.PURE_BARCODE to true)).text)
            onNodeWithText("Close").performClick()
        }) { PairScreen(rememberNavController(), null) }
    }
}
