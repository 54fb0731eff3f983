/*
 * Renders one fixed piece of the card screens' UI, chosen by an integer index: a title, a field
 * label, a validation message, a back-arrow icon or a warning row. The companion object holds one
 * named instance per index from 0 to 25, so callers invoke a name such as KeygenTitle() inside a
 * composable instead of passing numbers. All text and icon descriptions come from string
 * resources.
 */
package app.card.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.pairing2.KeyDetailScreens
import app.share.ui.ContactsComposables
import com.zaldavia.android.R

/**
 * The index is fixed at construction and only read by invoke. It is not checked, so any value the
 * when does not list renders the sign PIN label.
 */
class CardScreens(private val index: Int) {

    @Composable
    operator fun invoke() {
        // Indices 0 to 24 have their own branch. Everything else, including 25, negatives and
        // larger numbers, falls to the final else.
        when (index) {
            0 -> Text(stringResource(R.string.card_decrypt_title))
            // Back icons share one arrow image and differ only in content description; indices 1,
            // 14, 21 and 23 all use card_scan_back.
            1 -> Icon(
                ContactsComposables.getArrowBackIcon(),
                contentDescription = stringResource(R.string.card_scan_back)
            )
            2 -> Text(stringResource(R.string.card_decrypt_message_label))
            3 -> Text(stringResource(R.string.card_decrypt_pin_label))
            4 -> Text(stringResource(R.string.card_keygen_title))
            5 -> Icon(
                ContactsComposables.getArrowBackIcon(),
                contentDescription = stringResource(R.string.card_keygen_back)
            )
            // This is the only branch that lays out more than one element: a padded row with a
            // small warning icon, a gap, then the no-backup text.
            6 -> {
                Row(
                    modifier = Modifier.padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null content description keeps the icon out of accessibility
                    // announcements, so the text beside it carries the warning.
                    Icon(
                        imageVector = KeyDetailScreens.getWarningIcon(),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.card_keygen_no_backup_warning),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            7 -> Text(stringResource(R.string.card_keygen_field_name))
            8 -> Text(stringResource(R.string.card_keygen_field_email))
            9 -> Text(stringResource(R.string.card_keygen_field_admin_pin))
            10 -> Text(stringResource(R.string.card_keygen_field_user_pin))
            11 -> Text(stringResource(R.string.card_mgmt_title))
            12 -> Icon(
                ContactsComposables.getArrowBackIcon(),
                contentDescription = stringResource(R.string.card_mgmt_back)
            )
            13 -> Text(stringResource(R.string.card_pin_change_title))
            14 -> Icon(
                ContactsComposables.getArrowBackIcon(),
                contentDescription = stringResource(R.string.card_scan_back)
            )
            15 -> Text(stringResource(R.string.card_pin_change_current_label))
            // This branch only shows the message; no PIN length or mismatch check is made in this
            // class.
            16 -> Text(stringResource(R.string.card_pin_change_too_short))
            17 -> Text(stringResource(R.string.card_pin_change_new_label))
            18 -> Text(stringResource(R.string.card_pin_change_mismatch))
            19 -> Text(stringResource(R.string.card_pin_change_confirm_label))
            20 -> Text(stringResource(R.string.card_scan_title))
            21 -> Icon(
                ContactsComposables.getArrowBackIcon(),
                contentDescription = stringResource(R.string.card_scan_back)
            )
            22 -> Text(stringResource(R.string.card_sign_title))
            23 -> Icon(
                ContactsComposables.getArrowBackIcon(),
                contentDescription = stringResource(R.string.card_scan_back)
            )
            24 -> Text(stringResource(R.string.card_sign_message_label))
            else -> Text(stringResource(R.string.card_sign_pin_label))
        }
    }

    /**
     * Each instance is built once, when the companion is first used, and must pair with its when
     * branch. A new screen needs both a new branch before the else and a new val, or it renders
     * the sign PIN label.
     */
    companion object {
        val DecryptTitle = CardScreens(0)
        val ScanBack = CardScreens(1)
        val DecryptMessageLabel = CardScreens(2)
        val DecryptPinLabel = CardScreens(3)
        val KeygenTitle = CardScreens(4)
        val KeygenBack = CardScreens(5)
        val KeygenNoBackupBody = CardScreens(6)
        val KeygenFieldName = CardScreens(7)
        val KeygenFieldEmail = CardScreens(8)
        val AdminPinLabel = CardScreens(9)
        val UserPinLabel = CardScreens(10)
        val MgmtTitle = CardScreens(11)
        val MgmtBack = CardScreens(12)
        val PinChangeTitle = CardScreens(13)
        val PinChangeBack = CardScreens(14)
        val PinChangeCurrentLabel = CardScreens(15)
        val PinChangeTooShort = CardScreens(16)
        val PinChangeNewLabel = CardScreens(17)
        val PinChangeMismatch = CardScreens(18)
        val PinChangeConfirmLabel = CardScreens(19)
        val ScanTitle = CardScreens(20)
        val ScanBackSign = CardScreens(21)
        val SignTitle = CardScreens(22)
        val SignBack = CardScreens(23)
        val SignMessageLabel = CardScreens(24)
        /**
         * Index 25 has no branch of its own and reaches the sign PIN label through the else.
         */
        val SignPinLabel = CardScreens(25)
    }
}
