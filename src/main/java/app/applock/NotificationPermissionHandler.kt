/*
 * Turns the reminder switches into view-model calls, and asks for the notification permission
 * before reminders are enabled where the platform needs it.
 */
package app.applock

import android.content.Context
import android.os.Build
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R

// Enabling reminders asks for the notification permission first on Android 13 and later.
internal fun remindersToggleHandler(context: Context, viewModel: SettingsViewModel): (Boolean) -> Unit = { enabled ->
    if (enabled) {
        val activity = context as? MainActivity
        // Below API 33, or when the context isn't a MainActivity, reminders are enabled without
        // asking.
        if (Build.VERSION.SDK_INT >= 33 && activity != null) {
            activity.requestPermission("android.permission.POST_NOTIFICATIONS") { granted ->
                viewModel.setNotificationPermissionGranted(granted)
                if (granted) {
                    viewModel.setRemindersEnabled(context, true)
                } else {
                    // On denial setRemindersEnabled is not called, and only the error is shown.
                    viewModel.showError(context.getString(R.string.settings_reminders_permission_denied_error))
                }
            }
        } else {
            viewModel.setRemindersEnabled(context, true)
        }
    } else {
        // Turning reminders off never needs the permission.
        viewModel.setRemindersEnabled(context, false)
    }
}

internal fun reminderScheduleHandler(context: Context, viewModel: SettingsViewModel): (Boolean) -> Unit = { enabled ->
    viewModel.updateReminderSchedule(context, enabled)
}
