package app.openpgp.card

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import androidx.lifecycle.ViewModelProvider
import app.keydetail.KeyGenViewModel
import com.zaldavia.android.MainActivity
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing
import app.util.resetMain
import app.util.setMain
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Opens [route] on MainActivity (onboarding done, NFC on; started with [intent], if any) and runs [steps] on its screen. The UI test
 * runs on the Swing thread; this (Android main) thread runs the main looper, which carries the card
 * reader's result, until it ends. A requested tab of the keyring view model is how the app navigates
 * from outside the graph.
 */
@OptIn(ExperimentalTestApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
fun onCardRoute(route: String, intent: android.content.Intent? = null, steps: ComposeUiTest.(MainActivity) -> Unit) {
    RuntimeEnvironment.getApplication().getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
        .edit().putBoolean("onboarding_done", true).commit()
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
    shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true)
    val content = activity.composeContent ?: error("MainActivity set no content")
    val done = CountDownLatch(1)
    var failure: Throwable? = null
    Dispatchers.setMain(Dispatchers.Swing)
    SwingUtilities.invokeLater {
        try {
            runSkikoComposeUiTest(size = androidx.compose.ui.geometry.Size(1080f, 2340f)) {
                setContent { content() }
                waitForIdle()
                val keyringVm = ViewModelProvider.create(activity)[KeyGenViewModel::class]
                keyringVm.state.value = keyringVm.state.value.copy(activeTab = route)
                steps(activity)
            }
        } catch (t: Throwable) {
            failure = t
        } finally {
            done.countDown()
        }
    }
    try {
        while (!done.await(10, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
    } finally {
        Dispatchers.resetMain()
    }
    failure?.let { throw it }
}

/** Holds the stand-in card (an ISO-DEP tag) to [activity]'s NFC reader. */
fun tapCard(activity: Activity) = shadowOf(NfcAdapter.getDefaultAdapter(activity))
    .dispatchTagDiscovered(Tag.createMockTag(byteArrayOf(1), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L))

/** Waits up to 30 s for [done], letting the Swing thread (the main dispatcher, which also runs the test) do its queued work. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.pumpUntil(done: () -> Boolean) {
    repeat(300) {
        waitForIdle()
        if (done()) return
        val loop = java.awt.Toolkit.getDefaultToolkit().systemEventQueue.createSecondaryLoop()
        javax.swing.Timer(100) { loop.exit() }.apply { isRepeats = false }.start()
        loop.enter()
    }
    error("condition not met")
}
