/*
 * Builds the handlers for four security confirmation switches. Each one picks a title and an
 * enable or disable subtitle, then opens the confirm dialog. The setting changes only if
 * showConfirm invokes the callback it is given, so the view model is never touched before the user
 * confirms.
 */
package app.applock

import android.content.Context
import com.zaldavia.android.R

/**
 * enabled is the requested new state. For example, true selects the enable subtitle and then calls
 * setConfirmSign(true).
 */
internal fun confirmSignToggle(
    showConfirm: (String, String, () -> Unit) -> Unit,
    context: Context,
    viewModel: SettingsViewModel,
): (Boolean) -> Unit = { enabled ->
    val title = context.getString(R.string.settings_security_confirm_sign_title)
    val subtitle = context.getString(
        if (enabled) R.string.settings_security_confirm_enable_subtitle
        else R.string.settings_security_confirm_disable_subtitle
    )
    showConfirm(title, subtitle) { viewModel.setConfirmSign(enabled) }
}

/**
 * Same flow, applied to the delete confirmation setting.
 */
internal fun confirmDestructiveToggle(
    showConfirm: (String, String, () -> Unit) -> Unit,
    context: Context,
    viewModel: SettingsViewModel,
): (Boolean) -> Unit = { enabled ->
    val title = context.getString(R.string.settings_security_confirm_destructive_title)
    val subtitle = context.getString(
        if (enabled) R.string.settings_security_confirm_enable_subtitle
        else R.string.settings_security_confirm_disable_subtitle
    )
    showConfirm(title, subtitle) { viewModel.setConfirmDelete(enabled) }
}

/**
 * Unlike the others, setConfirmLock also receives the context.
 */
internal fun confirmLockToggle(
    showConfirm: (String, String, () -> Unit) -> Unit,
    context: Context,
    viewModel: SettingsViewModel,
): (Boolean) -> Unit = { enabled ->
    val title = context.getString(R.string.settings_security_confirm_lock_title)
    val subtitle = context.getString(
        if (enabled) R.string.settings_security_confirm_enable_subtitle
        else R.string.settings_security_confirm_disable_subtitle
    )
    showConfirm(title, subtitle) { viewModel.setConfirmLock(context, enabled) }
}

/**
 * Shares its title with the destructive toggle; only the setter differs.
 */
internal fun confirmRevokeToggle(
    showConfirm: (String, String, () -> Unit) -> Unit,
    context: Context,
    viewModel: SettingsViewModel,
): (Boolean) -> Unit = { enabled ->
    val title = context.getString(R.string.settings_security_confirm_destructive_title)
    val subtitle = context.getString(
        if (enabled) R.string.settings_security_confirm_enable_subtitle
        else R.string.settings_security_confirm_disable_subtitle
    )
    showConfirm(title, subtitle) { viewModel.setConfirmRevoke(enabled) }
}
