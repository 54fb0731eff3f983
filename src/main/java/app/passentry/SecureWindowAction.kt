/*
 * Kind 0 sets FLAG_SECURE on the hosting activity's window and returns a CleanupRunnable for it.
 * Any other kind saves the Boolean event as the offline-mode setting, mirrors it into state and
 * schedules a key refresh.
 */
package app.passentry

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import app.batchsave.CleanupRunnable
import app.keys.BiometricSettings
import app.keyscan.ui.AppUtils

internal class SecureWindowAction(
    private val context: Context,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(event: Any?): Any? {
        when (kind) {
            0 -> {
                // Block screenshots while the screen is shown.
                val window = (context as? Activity)?.window
                window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                return CleanupRunnable(15, window)
            }
            else -> {
                val enabled = event as Boolean
                // If preferences() is null nothing is saved, but the state below is still updated
                // and the refresh still scheduled.
                BiometricSettings.preferences()?.edit()?.putBoolean("offline_mode_enabled", enabled)?.apply()
                BiometricSettings.offlineModeEnabled.value = enabled
                AppUtils.scheduleKeyRefresh(context)
                return Unit
            }
        }
    }
}
