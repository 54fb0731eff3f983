/*
 * Holds prebuilt content lambdas for the card screens' buttons. Each is typed as a composable
 * RowScope extension, so it can be passed directly as the content slot of a Material 3 button,
 * which lays its children out in a row. Each lambda shows either a single localized label, or an
 * icon, an 8.dp gap and then the label. Labels are read from string resources during composition,
 * so they follow the current locale. Icons pass a null content description, which marks them as
 * decorative and leaves the text as the button's accessible name.
 */
package app.card.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.pairing2.contentCopyIcon
import app.pairing2.deleteIcon
import app.pairing2.editIcon
import app.pairing2.lockOpenIcon
import app.pairing2.nfcIcon
import app.pairing2.passwordIcon
import app.pairing2.refreshIcon
import app.pairing2.shieldIcon
import app.pairing2.vpnKeyIcon
import com.zaldavia.android.R

/**
 * The icon keeps the default Material 3 size of 24.dp, unlike the lambdas below that pass
 * Modifier.size(18.dp). The spacer is the only gap between icon and label.
 */
internal val DecryptButton: @Composable RowScope.() -> Unit =  {
    Icon(imageVector = lockOpenIcon, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.card_decrypt_button))
}

internal val DecryptCopyButton: @Composable RowScope.() -> Unit =  {
    Icon(imageVector = contentCopyIcon, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.card_decrypt_copy))
}

/**
 * This one is text only, with no icon and no spacer, so the label is the row's sole child.
 */
internal val DecryptAgainButton: @Composable RowScope.() -> Unit =  {
    Text(stringResource(R.string.card_decrypt_again))
}

internal val PinChangeDoneButton: @Composable RowScope.() -> Unit =  {
    Text(stringResource(R.string.card_pin_change_done))
}

/**
 * PinChangeRetryAltButton and PinChangeRetryFallbackButton have the same icon, gap and label. They
 * are separate values, so editing one leaves the others as they are.
 */
internal val PinChangeRetryButton: @Composable RowScope.() -> Unit =  {
    Icon(imageVector = refreshIcon, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.card_pin_change_try_again))
}

internal val KeygenRetryButton: @Composable RowScope.() -> Unit =  {
    Text(stringResource(R.string.card_keygen_retry))
}

/**
 * The positional arguments are imageVector, contentDescription and modifier. The size modifier
 * shrinks the icon to 18.dp.
 */
internal val KeygenGenerateButton: @Composable RowScope.() -> Unit =  {
    Icon(vpnKeyIcon, null, Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.card_keygen_generate))
}

internal val KeygenDoneButton: @Composable RowScope.() -> Unit =  {
    Text(stringResource(R.string.card_keygen_done_button))
}

internal val MgmtDoneButton: @Composable RowScope.() -> Unit =  {
    Text(stringResource(R.string.card_mgmt_done_button))
}

internal val MgmtRetryButton: @Composable RowScope.() -> Unit =  {
    Text(stringResource(R.string.card_mgmt_retry))
}

/**
 * This lambda and the other management actions all use the 18.dp icon size, so their rows line up
 * when shown together.
 */
internal val MgmtChangeAdminButton: @Composable RowScope.() -> Unit =  {
    Icon(shieldIcon, null, Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.card_mgmt_action_change_admin))
}

internal val MgmtUnblockButton: @Composable RowScope.() -> Unit =  {
    Icon(lockOpenIcon, null, Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.card_mgmt_action_unblock))
}

internal val MgmtFactoryResetButton: @Composable RowScope.() -> Unit =  {
    Icon(deleteIcon, null, Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.card_mgmt_action_factory_reset))
}

/**
 * MgmtSubmitHintButton reads the same string resource, so both show identical text.
 */
internal val MgmtSubmitButton: @Composable RowScope.() -> Unit =  {
    Text(stringResource(R.string.card_mgmt_submit_then_tap))
}

internal val MgmtSubmitHintButton: @Composable RowScope.() -> Unit =  {
    Text(stringResource(R.string.card_mgmt_submit_then_tap))
}

internal val MgmtResetConfirm1Button: @Composable RowScope.() -> Unit =  {
    Text(stringResource(R.string.card_mgmt_reset_confirm1))
}

/**
 * The second reset confirmation adds the delete icon that the first confirmation step does not
 * show.
 */
internal val MgmtResetConfirm2Button: @Composable RowScope.() -> Unit =  {
    Icon(deleteIcon, null, Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.card_mgmt_reset_confirm2))
}

internal val PinChangeRetryAltButton: @Composable RowScope.() -> Unit =  {
    Icon(imageVector = refreshIcon, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.card_pin_change_try_again))
}

/**
 * Unlike PinChangeOpenButton, this icon uses the default 24.dp size.
 */
internal val PinChangeButton: @Composable RowScope.() -> Unit =  {
    Icon(imageVector = passwordIcon, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.card_pin_change_button))
}

internal val PinChangeDoneAltButton: @Composable RowScope.() -> Unit =  {
    Text(stringResource(R.string.card_pin_change_done))
}

/**
 * ScanAgainOutlinedButton uses the same label with a different icon: refresh here, NFC there.
 */
internal val ScanAgainButton: @Composable RowScope.() -> Unit =  {
    Icon(imageVector = refreshIcon, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.card_scan_scan_again))
}

internal val ScanAgainOutlinedButton: @Composable RowScope.() -> Unit =  {
    Icon(imageVector = nfcIcon, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.card_scan_scan_again))
}

/**
 * PinChangeOpenButton, MgmtOpenButton and KeygenOpenButton share one layout and differ only in
 * icon and string.
 */
internal val PinChangeOpenButton: @Composable RowScope.() -> Unit =  {
    Icon(passwordIcon, null, Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.card_pin_change_open))
}

internal val MgmtOpenButton: @Composable RowScope.() -> Unit =  {
    Icon(shieldIcon, null, Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.card_mgmt_open))
}

internal val KeygenOpenButton: @Composable RowScope.() -> Unit =  {
    Icon(vpnKeyIcon, null, Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.card_keygen_open))
}

internal val SignButton: @Composable RowScope.() -> Unit =  {
    Icon(imageVector = editIcon, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.card_sign_button))
}

/**
 * The copy icon is also used by DecryptCopyButton. Only the string resource tells the two apart.
 */
internal val SignCopyButton: @Composable RowScope.() -> Unit =  {
    Icon(imageVector = contentCopyIcon, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.card_sign_copy))
}

internal val SignAgainButton: @Composable RowScope.() -> Unit =  {
    Text(stringResource(R.string.card_sign_again))
}

/**
 * This renders the same label as PinChangeDoneButton and PinChangeDoneAltButton.
 */
internal val PinChangeDoneTextButton: @Composable RowScope.() -> Unit =  {
    Text(stringResource(R.string.card_pin_change_done))
}

internal val PinChangeRetryFallbackButton: @Composable RowScope.() -> Unit =  {
    Icon(imageVector = refreshIcon, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.card_pin_change_try_again))
}
