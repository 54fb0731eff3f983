/*
 * Exercises the app lock in two ways: LockScreen composed on its own for the PIN and biometric
 * paths, and PgpCardManager.verifyAppPin called directly for the lockout and wipe rules. Each test
 * first stores a lock config with PIN 123456 through setPin, which runs PinUpdateContinuation and
 * writes the result with AppLockStore under the files directory. The Compose tests run on the
 * Swing event thread with Main dispatched inline. Main, and in the biometric test the
 * BiometricManager and BiometricPrompt settings, are restored in finally blocks so later tests
 * start from the usual state.
 */
package app.cards.ui

import android.content.Context
import android.os.Looper
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import androidx.compose.ui.unit.Density
import app.cards.PgpCardManager
import app.cards.PinVerifyResult
import app.lock.AppLockConfig
import app.lock.AppLockStore
import app.lock.Done
import app.lock.PinUpdateContinuation
import com.zaldavia.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import app.util.resetMain
import app.util.setMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import java.io.File
import javax.swing.SwingUtilities

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class LockScreenTest {
    /**
     * A getter, so every use reads the current test's application.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /** Sets the app PIN 123456 (Argon2, as Settings does) with the given wipe limit. */
    private fun setPin(wipeAfter: Int = 0, fingerprint: Boolean = false): AppLockConfig = runBlocking {
        // A starting config carrying the given fingerprint flag and wipe limit plus fixed byte
        // arrays. PinUpdateContinuation derives the stored PIN data from it.
        val empty = AppLockConfig(2, ByteArray(16), ByteArray(32), ByteArray(16) { 1 }, null, fingerprint, wipeAfter, 0, -1L, null)
        // The continuation must finish in one invoke; any result other than Done makes the cast
        // throw.
        val config = (PinUpdateContinuation(empty, "123456", 0).invoke(this) as Done).config
        // Saving and then loading back returns the config as it is read from disk, which is what
        // LockScreen and verifyAppPin see. The load must not return null.
        AppLockStore(context.filesDir).also { it.save(config) }.load()!!
    }

    @Test
    fun wrongPinIsRefusedAndTheRightOneUnlocks() {
        setPin()
        var unlocked = false
        // With Unconfined as Main, coroutines the screen launches run at once on the calling
        // thread, with no main loop to drive them.
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest(size = Size(1080f, 2340f), density = Density(2.625f)) {
                    setContent { CompositionLocalProvider(LocalContext provides context) { LockScreen { unlocked = true } } }
                    onNode(hasSetTextAction()).performTextInput("654321")
                    onNodeWithText("Unlock").performClick()
                    // A wrong PIN leaves the screen in place showing the error, and the unlock
                    // callback is not called.
                    waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Wrong PIN").fetchSemanticsNodes().isNotEmpty() }
                    assertFalse(unlocked)
                    onNode(hasSetTextAction()).performTextInput("123456")
                    onNodeWithText("Unlock").performClick()
                    waitUntil(timeoutMillis = 10_000) { unlocked }
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
        assertTrue(unlocked)
    }

    @Test
    fun anAllowedBiometricUnlocksThroughThePrompt() {
        setPin(fingerprint = true)
        // A successful status makes the biometric action available, and an answer of null lets the
        // prompt succeed. The finally block restores no hardware and a user-cancel answer for the
        // other tests.
        BiometricManager.status = BiometricManager.BIOMETRIC_SUCCESS
        BiometricPrompt.answer = { null }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var unlocked = false
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest(size = Size(1080f, 2340f), density = Density(2.625f)) {
                    setContent { CompositionLocalProvider(LocalContext provides activity) { LockScreen { unlocked = true } } }
                    waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(context.getString(R.string.applock_biometric_title)).fetchSemanticsNodes().isNotEmpty() }
                    onNodeWithText(context.getString(R.string.applock_biometric_title)).performClick()
                }
            }
        } finally {
            Dispatchers.resetMain()
            BiometricManager.status = BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
            BiometricPrompt.answer = { BiometricPrompt.ERROR_USER_CANCELED }
        }
        // The prompt answers on the activity's main executor.
        shadowOf(Looper.getMainLooper()).idle()
        // The unlock callback fires only after the looper idle, since the prompt answers on the
        // activity's main executor.
        assertTrue(unlocked)
    }

    @Test
    fun fromTheFifthWrongPinEvenTheRightOneWaits() = runBlocking {
        setPin()
        // Four wrong PINs each return Wrong with lockout 0, which means no wait yet; the fifth
        // returns a positive lockout time.
        repeat(4) { assertEquals(PinVerifyResult.Wrong(0L), PgpCardManager.verifyAppPin(context, "000000", null)) }
        val fifth = PgpCardManager.verifyAppPin(context, "000000", null) as PinVerifyResult.Wrong
        assertTrue(fifth.lockoutUntilMillis > 0L)
        // While that lockout lasts, even the correct PIN is answered with Wrong.
        assertTrue(PgpCardManager.verifyAppPin(context, "123456", null) is PinVerifyResult.Wrong)
    }

    @Test
    fun reachingTheWipeLimitWipesTheApp() = runBlocking {
        // A wipe limit of 3 is reached on the third wrong PIN, before the five-try lockout comes
        // into play.
        setPin(wipeAfter = 3)
        // Onboarding is marked done so the test can check that the wipe also clears app
        // preferences.
        context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        repeat(2) { PgpCardManager.verifyAppPin(context, "000000", null) }
        assertEquals(PinVerifyResult.Wiped, PgpCardManager.verifyAppPin(context, "000000", null))
        // The wipe removes the app_lock file under the files directory as well as the onboarding
        // flag.
        assertFalse(File(context.filesDir, "app_lock").exists())
        assertFalse(context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).contains("onboarding_done"))
    }
}
