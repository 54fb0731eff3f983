package app.settings

import android.Manifest
import android.content.Context
import android.os.Build

import com.zaldavia.android.MainActivity
import com.zaldavia.android.R

/**
 * Handles the key expiration reminder toggle (asking for POST_NOTIFICATIONS first on
 * Android 13+), the result of that permission request, and the biometric lock toggle.
 */
class NotificationPermissionHandler(
        private val casePriority: Int,
        private val context: Context,
        private val viewModel: SettingsViewModel
) : (Boolean) -> Unit {

    // Handles the reminder toggle itself
    constructor(context: Context, viewModel: SettingsViewModel) : this(0, context, viewModel)

    /**
     * casePriority 0 handles the reminder switch and 1 the biometric lock; 2, and any other value,
     * handles the permission result.
     */
    override fun invoke(granted: Boolean) {
        when (casePriority) {
            0 -> {
                if (granted) {
                    val activity = context as? MainActivity
                    if (Build.VERSION.SDK_INT >= 33 && activity != null) {
                        // The handler built with casePriority 2 receives the permission result, so
                        // reminders are only turned on once permission is granted.
                        activity.requestPermission(Manifest.permission.POST_NOTIFICATIONS, NotificationPermissionHandler(2, context, viewModel))
                    } else {
                        // No runtime permission below Android 13, or no Activity to ask from.
                        viewModel.setKeyExpirationReminders(context, enabled = true)
                    }
                } else {
                    // Turning reminders off needs no permission.
                    viewModel.setKeyExpirationReminders(context, enabled = false)
                }
            }
            1 -> viewModel.setBiometricLock(context, granted)
            else -> {
                // The pending flag is cleared whether or not the permission was granted.
                viewModel.clearKeyExpirationReminderPending(granted)
                if (granted) {
                    viewModel.setKeyExpirationReminders(context, enabled = true)
                } else {
                    // A denial leaves reminders off and shows an error message instead.
                    viewModel.setKeyExpirationRemindersError(
                        context.getString(R.string.settings_reminders_permission_denied_error)
                    )
                }
            }
        }
    }
}
