/*
 * Robolectric tests of SettingsViewModel against the real "zaldavia_prefs" file: one writes a
 * setting and reads it back through a new view model, as after a restart, and the other checks the
 * rules that tie the biometric lock to biometric decrypt.
 */
package app.settings

import android.content.Context
import app.keyring.KeyStore2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)

    /**
     * Idling the main looper after construction lets the view model's startup work finish before
     * uiState is read.
     */
    private fun viewModel() = SettingsViewModel(KeyStore2(app), prefs).also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun aChangedSettingIsKeptInZaldaviaPrefsAndReadBackAfterRestart() {
        val first = viewModel()
        assertFalse(first.uiState.value.keyExpirationReminders)
        first.setKeyExpirationReminders(app, true)
        // This idle lets the write posted by the setter complete before prefs are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(prefs.getBoolean("key_expiration_reminders", false))
        assertTrue(viewModel().uiState.value.keyExpirationReminders)
    }

    @Test
    fun theLockIsNotTurnedOnWithoutBiometricsAndTurningItOffAlsoEndsBiometricDecrypt() {
        // Both flags start as true, so any false read later was written by the view model.
        prefs.edit().putBoolean("biometric_lock", true).putBoolean("biometric_decrypt", true).commit()
        val vm = viewModel()
        // Turning the lock off also clears biometric_decrypt, which the default-true read proves
        // was written as false.
        vm.setBiometricLock(app, false)
        assertFalse(prefs.getBoolean("biometric_decrypt", true))
        // Turning the lock on without biometrics is refused. The stored value stays false, an
        // error message is set, and the state reports the lock off.
        vm.setBiometricLock(app, true)
        assertFalse(prefs.getBoolean("biometric_lock", true))
        assertNotNull(vm.uiState.value.errorMessage)
        assertEquals(false, vm.uiState.value.biometricLockEnabled)
    }
}
