/*
 * Turns a settings toggle change into a confirmation dialog. invoke picks a title by actionIndex
 * and a subtitle by whether the toggle is being switched on or off, then passes both to
 * showConfirmDialog with a callback object that holds the view model and the new value. invoke
 * never touches the view model itself. Applying the change is left to that callback, whenever
 * showConfirmDialog chooses to run it.
 */
package app.settings

import android.content.Context

import com.zaldavia.android.R

/**
 * Toggle change handler with confirmation dialog.
 * Captures the new value in closure, then calls showConfirmDialog.
 */
class ConfirmDialogAction(
    private val showConfirmDialog: (String, String, () -> Unit) -> Unit,
    private val context: Context,
    private val viewModel: SettingsViewModel,
    private val actionIndex: Int
) : (Boolean) -> Unit {

    override fun invoke(newValue: Boolean) {
        // Every branch builds the subtitle the same way, so for newValue = false the dialog shows
        // the disable subtitle whatever actionIndex is. Only the title and the callback differ
        // between branches.
        when (actionIndex) {
            0 -> {
                val title = context.getString(R.string.settings_security_confirm_sign_title)
                val msg = context.getString(
                    if (newValue) R.string.settings_security_confirm_enable_subtitle
                    else R.string.settings_security_confirm_disable_subtitle
                )
                showConfirmDialog(
                    title,
                    msg,
                    SecurityToggleAction(viewModel, newValue, 0)
                )
            }
            1 -> {
                val title = context.getString(R.string.settings_security_confirm_destructive_title)
                val msg = context.getString(
                    if (newValue) R.string.settings_security_confirm_enable_subtitle
                    else R.string.settings_security_confirm_disable_subtitle
                )
                showConfirmDialog(
                    title,
                    msg,
                    SecurityToggleAction(viewModel, newValue, 2)
                )
            }
            2 -> {
                val title = context.getString(R.string.settings_security_confirm_destructive_title)
                val msg = context.getString(
                    if (newValue) R.string.settings_security_confirm_enable_subtitle
                    else R.string.settings_security_confirm_disable_subtitle
                )
                showConfirmDialog(
                    title,
                    msg,
                    SecurityToggleAction(viewModel, newValue, 1)
                )
            }
            else -> {
                // Any actionIndex other than 0, 1 or 2, such as 3 or -1, lands here. It uses the
                // lock title and a ToggleRunner callback, which also receives the context.
                val title = context.getString(R.string.settings_security_confirm_lock_title)
                val msg = context.getString(
                    if (newValue) R.string.settings_security_confirm_enable_subtitle
                    else R.string.settings_security_confirm_disable_subtitle
                )
                showConfirmDialog(
                    title,
                    msg,
                    ToggleRunner(viewModel, context, newValue)
                )
            }
        }
    }
}
