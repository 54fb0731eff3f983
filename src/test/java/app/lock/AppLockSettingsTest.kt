/*
 * Tests app-lock and data-wipe settings by rendering the settings screen or MainActivity's content
 * with the Skiko Compose test harness on the Swing thread, over Robolectric activities. The cases
 * cover setting and checking a PIN, setting and removing a duress PIN, and deleting all data with
 * and without a biometric prompt. The last case has the duress PIN wipe the app.
 * BiometricManager.status and BiometricPrompt.answer are static switches that the tests change and
 * restore in finally. Dispatchers.Main is replaced for each UI run and reset afterwards, and
 * background work is awaited by idling the main looper in bounded loops.
 */
package app.lock

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.cards.PgpCardManager
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import kotlinx.coroutines.swing.Swing
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import androidx.compose.ui.unit.Density
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import androidx.navigation.compose.rememberNavController
import app.cards.PinVerifyResult
import app.keyring.KeyStore2
import app.pgp.KeyAlgorithm
import app.settings.SettingsViewModel
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.data.PGPKeyEntity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import javax.swing.SwingUtilities

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class AppLockSettingsTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val prefs get() = context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)

    /** Opens the settings tab's section [section] and runs [steps] on it. */
    private fun onSettings(
        section: String,
        activityClass: Class<out FragmentActivity> = FragmentActivity::class.java,
        steps: androidx.compose.ui.test.ComposeUiTest.() -> Unit,
    ) {
        // The main looper is idled right after the view model is built so that anything it posted
        // runs before the screen appears.
        val vm = SettingsViewModel(KeyStore2(context), prefs).also { shadowOf(Looper.getMainLooper()).idle() }
        // The activity class is a parameter; the biometric tests pass
        // AppCompatActivity::class.java.
        val activity = Robolectric.buildActivity(activityClass).setup().get()
        // An Unconfined main dispatcher runs coroutines launched on Main immediately in the
        // caller's thread. resetMain in finally restores it even when a step throws.
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            // invokeAndWait runs the whole UI test on the Swing event thread and blocks until it
            // has finished.
            SwingUtilities.invokeAndWait {
                // The window is a 1080 × 2340 pixel screen at density 2.625.
                runSkikoComposeUiTest(size = Size(1080f, 2340f), density = Density(2.625f)) {
                    setContent {
                        // LocalContext is given the activity so the screen's lookups of its
                        // context get a real activity.
                        CompositionLocalProvider(LocalContext provides activity) {
                            app.ui2.SettingsScreen(vm, mutableStateOf(true), rememberNavController(), null)
                        }
                    }
                    // The section is opened by clicking its title, and then the caller's steps
                    // run.
                    onNodeWithText(section).performClick()
                    steps()
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
    }

    @Test
    fun aPinSetInSettingsRefusesAWrongPinAndUnlocksWithTheRightOne() = runBlocking {
        onSettings("Security") {
            onNodeWithText("App lock").performScrollTo().performClick()
            // The two text fields are the PIN and its confirmation, in that order.
            val fields = onAllNodes(hasSetTextAction())
            fields[0].performTextInput("246810")
            fields[1].performTextInput("246810")
            onNodeWithText("Turn on").performClick()
            // Saving finishes asynchronously. The dialog counts as closed once "Turn on" is gone,
            // waiting at most 20 seconds.
            waitUntil(timeoutMillis = 20_000) { onAllNodesWithText("Turn on").fetchSemanticsNodes().isEmpty() }
        }
        assertTrue(AppLockManager.isLockEnabled(context))
        // A wrong PIN is checked by type, since Wrong may carry data, while the right PIN must
        // equal Ok.
        assertTrue(AppLockManager.verifyLockState(context, "135790") is PinVerifyResult.Wrong)
        assertEquals(PinVerifyResult.Ok, AppLockManager.verifyLockState(context, "246810"))
    }

    @Test
    fun aDuressPinIsSetAndRemovedFromMainActivitysAppLockSettings() {
        prefs.edit().putBoolean("onboarding_done", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Each call loads the stored lock config from filesDir anew. The !! holds once the PIN has
        // been turned on, because a config then exists.
        val isDuress = { pin: String -> PgpCardManager.isDuressPin(AppLockStore(context.filesDir).load()!!, pin) }
        // The Swing dispatcher makes Main coroutines run on the same Swing thread as the UI test.
        Dispatchers.setMain(Dispatchers.Swing)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest(size = Size(1080f, 2340f)) {
                    // composeContent is set by MainActivity during setup; the !! fails the test if
                    // it was not.
                    setContent { activity.composeContent!!() }
                    // The fields are queried anew on each use because the dialog's nodes change
                    // between steps.
                    val fields = { onAllNodes(hasSetTextAction()) }
                    val typePins = { pin: String -> fields()[0].performTextReplacement(pin); fields()[1].performTextReplacement(pin) }
                    val gone = { text: String -> waitUntil(timeoutMillis = 20_000) { onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() } }
                    onNodeWithText(context.getString(R.string.main_tab_settings)).performClick()
                    onNodeWithText("Security").performClick()
                    onNodeWithText("App lock").performScrollTo().performClick()
                    typePins("246810")
                    onNodeWithText("Turn on").performClick()
                    gone("Turn on")
                    onNodeWithText("App lock").performScrollTo().performClick()
                    onNodeWithText("Set a duress PIN").performClick()
                    // Reusing 246810 as the duress PIN must show the "same as PIN" message and
                    // keep the dialog open. Only 135790 is then accepted.
                    typePins("246810")
                    onNodeWithText("Set a duress PIN").performClick()
                    waitUntil(timeoutMillis = 20_000) { onAllNodesWithText(context.getString(R.string.applock_duress_same_as_pin)).fetchSemanticsNodes().isNotEmpty() }
                    typePins("135790")
                    onNodeWithText("Set a duress PIN").performClick()
                    gone("Set a duress PIN")
                    assertTrue(isDuress("135790"))
                    onNodeWithText("App lock").performScrollTo().performClick()
                    onNodeWithText("Remove the duress PIN").performClick()
                    gone("Remove the duress PIN")
                    assertFalse(isDuress("135790"))
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
    }

    @Test
    fun deleteAllDataAfterBothConfirmationsRemovesKeysPrefsAndRows() = runBlocking {
        val app = ZaldaViaApp.instance
        // The key row is inserted directly so the wipe can be seen emptying the table.
        app.database.keyDao().insert(
            PGPKeyEntity(id = "a", fingerprint = "0123456789ABCDEF0123456789ABCDEF01234567", userID = "Cy", userName = "Cy",
                userEmail = "", algorithm = KeyAlgorithm.RSA_4096, isKeyPair = true, createdAt = 1L)
        )
        // A file is written in the key store directory so the wipe can be seen deleting files.
        val keyFile = File(KeyStore2.instance!!.storeDir().apply { mkdirs() }, "key.bin").apply { writeText("secret") }
        prefs.edit().putBoolean("onboarding_done", true).commit()
        onSettings("Backup") {
            onNodeWithText("Delete all data").performScrollTo().performClick()
            // "OK" answers the first confirmation, and the second uses the step-two confirm text.
            onNodeWithText("OK").performClick()
            onNodeWithText(context.getString(R.string.settings_data_clear_step2_confirm)).performClick()
        }
        // The view model's coroutine runs on the main looper.
        for (i in 0 until 100) {
            // Up to 100 rounds of 100 ms, about ten seconds, idling the main looper and stopping
            // as soon as the file is gone and the prefs are empty.
            shadowOf(Looper.getMainLooper()).idle()
            if (!keyFile.exists() && prefs.all.isEmpty()) break
            Thread.sleep(100)
        }
        assertFalse(keyFile.exists())
        assertTrue(app.database.keyDao().getAllKeys().isEmpty())
        // The onboarding flag set at the start is gone, so the prefs were cleared.
        assertFalse(prefs.contains("onboarding_done"))
    }

    @Test
    fun aCancelledBiometricPromptDeletesNothing() {
        prefs.edit().putBoolean("onboarding_done", true).commit()
        // Biometric status success makes the delete go through the prompt, whose answer in this
        // test is a user cancellation.
        BiometricManager.status = BiometricManager.BIOMETRIC_SUCCESS
        try {
            onSettings("Backup", AppCompatActivity::class.java) {
                onNodeWithText("Delete all data").performScrollTo().performClick()
                onNodeWithText("OK").performClick()
                onNodeWithText(context.getString(R.string.settings_data_clear_step2_confirm)).performClick()
            }
            // A wipe that did start would finish on the IO dispatcher within this time.
            repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        } finally {
            BiometricManager.status = BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
        }
        // The onboarding flag survives, so no wipe took place.
        assertTrue(prefs.getBoolean("onboarding_done", false))
    }

    @Test
    fun aDeviceWithOnlyAScreenLockConfirmsDeleteAllDataWithIt() {
        prefs.edit().putBoolean("onboarding_done", true).commit()
        // From API 30 the check counts the screen lock; such a device passes only a prompt that allows it.
        BiometricManager.status = BiometricManager.BIOMETRIC_SUCCESS
        // The prompt succeeds by returning null only when DEVICE_CREDENTIAL is among the allowed
        // authenticators. A biometric-only prompt gets ERROR_NO_BIOMETRICS.
        BiometricPrompt.answer = { info ->
            if (info.allowedAuthenticators and BiometricManager.Authenticators.DEVICE_CREDENTIAL != 0) null else BiometricPrompt.ERROR_NO_BIOMETRICS
        }
        try {
            onSettings("Backup", AppCompatActivity::class.java) {
                onNodeWithText("Delete all data").performScrollTo().performClick()
                onNodeWithText("OK").performClick()
                onNodeWithText(context.getString(R.string.settings_data_clear_step2_confirm)).performClick()
            }
            for (i in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idle()
                // This loop waits only for the prefs to empty, at most about ten seconds.
                if (prefs.all.isEmpty()) break
                Thread.sleep(100)
            }
        } finally {
            BiometricManager.status = BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
            // Both switches return to the values the other tests expect.
            BiometricPrompt.answer = { BiometricPrompt.ERROR_USER_CANCELED }
        }
        assertFalse(prefs.contains("onboarding_done"))
    }

    @Test
    fun theDuressPinWipesTheApp() = runBlocking {
        // The PIN 123456 is set first, and the call with 999999 must also return Done.
        assertTrue(AppLockManager.setLockState(context, "123456", false) is Done)
        assertTrue(AppLockManager.findBiometricKey(context, "999999") is Done)
        prefs.edit().putBoolean("onboarding_done", true).commit()
        // Entering 999999 gives Wiped, after which the lock is off and the onboarding flag is
        // gone.
        assertEquals(PinVerifyResult.Wiped, AppLockManager.verifyLockState(context, "999999"))
        assertFalse(AppLockManager.isLockEnabled(context))
        assertFalse(prefs.contains("onboarding_done"))
    }
}
