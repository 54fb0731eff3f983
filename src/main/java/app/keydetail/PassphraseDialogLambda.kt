/*
 * Renders one small piece of Compose UI picked by an integer: a localized label or placeholder
 * text, a literal prefix, an 18dp decorative icon, or a banner row with an icon, title and body.
 * The class stores only that integer, and its invoke operator switches on it during composition.
 * The companion object builds one shared instance for each index from 0 to 29, so callers pass a
 * ready-made value instead of raw numbers. Index 29 has no branch of its own and draws the banner
 * through the fallback case.
 */
package app.keydetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.pairing2.AppComposables
import app.pairing2.KeyDetailScreens
import app.pairing2.FileNameBuilder
import app.pairing2.ComposeSheetsKt
import app.ui.theme.ColorConversions
import app.ui.theme.LocalColorScheme
import app.ui.theme.LocalTypography
import app.ui.theme.Text
import com.zaldavia.android.R

/**
 * The kind is a read-only val, so a given instance draws the same content on every call. Because
 * invoke is an operator, an instance can be called like a composable lambda, for example
 * ExpiryCustomLabel().
 */
class PassphraseDialogLambda(val kind: Int) {
    @Composable
    operator fun invoke() {
        // Only 0 through 28 have explicit branches; any other value, including 29, negative
        // numbers or anything past 28, falls to the else row. For example, kind 29 or kind -1 both
        // show the banner.
        when (kind) {
            // stringResource looks up the text during composition, so it follows the current
            // configuration's locale.
            0 -> Text(stringResource(R.string.key_detail_add_subkey_passphrase_label))
            // Kinds 1 and 12 resolve the same resource and render identical text.
            1 -> Text(stringResource(R.string.key_detail_expiry_custom))
            2 -> Text(stringResource(R.string.key_detail_add_userid_name_label))
            3 -> Text(stringResource(R.string.key_detail_add_userid_email_label))
            4 -> Text(stringResource(R.string.key_detail_add_userid_passphrase_label))
            5 -> Text(stringResource(R.string.change_passphrase_current_label))
            6 -> Text(stringResource(R.string.change_passphrase_new_label))
            7 -> Text(stringResource(R.string.keyring_generate_passphrase_confirm_label))
            8 -> Text(stringResource(R.string.export_passphrase_backup_label))
            9 -> Text(stringResource(R.string.export_passphrase_confirm_label))
            10 -> Text(stringResource(R.string.card_decrypt_pin_label))
            11 -> Text(stringResource(R.string.key_detail_expiry_passphrase_label))
            12 -> Text(stringResource(R.string.key_detail_expiry_custom))
            13 -> Text(stringResource(R.string.key_detail_expiry_confirm_title))
            14 -> Text(stringResource(R.string.key_detail_notations_name_label))
            15 -> Text(stringResource(R.string.key_detail_notations_value_label))
            // Same resource as kind 4, so kinds 4 and 16 look the same.
            16 -> Text(stringResource(R.string.key_detail_add_userid_passphrase_label))
            17 -> Text(stringResource(R.string.export_passphrase_label))
            // Same resource as kind 9, so kinds 9 and 18 look the same.
            18 -> Text(stringResource(R.string.export_passphrase_confirm_label))
            19 -> Text(stringResource(R.string.import_keyserver_query_placeholder))
            // A null contentDescription marks the icon as decorative, so accessibility services do
            // not announce it.
            20 -> androidx.compose.material3.Icon(
                imageVector = KeyDetailScreens.searchIcon,
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            21 -> Text(stringResource(R.string.import_url_label))
            // This prefix is a literal and is not taken from string resources, so it does not
            // change with the locale.
            22 -> Text("https://")
            // Kind 23 draws the link icon from FileNameBuilder.
            23 -> androidx.compose.material3.Icon(
                imageVector = FileNameBuilder.linkIcon,
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            24 -> Text(stringResource(R.string.import_github_label))
            25 -> Text(stringResource(R.string.import_github_placeholder))
            // Kind 26 draws the person icon from ComposeSheetsKt.
            26 -> androidx.compose.material3.Icon(
                imageVector = ComposeSheetsKt.personIcon,
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            27 -> Text(stringResource(R.string.import_replace_secrets_passphrase_label))
            28 -> Text(stringResource(R.string.import_replace_secrets_passphrase_help))
            else -> Row(
                modifier = Modifier.padding(14.dp),
                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The banner icon is larger than the 18dp field icons and takes its tint from
                // ColorConversions.fromArgb, not from the theme.
                androidx.compose.material3.Icon(
                    imageVector = AppComposables.swapHorizIcon,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = ColorConversions.fromArgb(0xFF8B5CF6)
                )
                // Keeps a fixed 12dp gap between the icon and the text column.
                Spacer(modifier = Modifier.width(12.dp))
                // Stacks the title above the body, both aligned to the start edge.
                Column(
                    verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.okc_migration_title),
                        fontWeight = y3.j_2.e,
                        style = LocalTypography.current.i
                    )
                    // Adds a 4dp gap between the title and the body.
                    Spacer(modifier = Modifier.height(4.dp))
                    // The body takes its color from LocalColorScheme, so it follows the active
                    // theme.
                    Text(
                        text = stringResource(R.string.okc_migration_body),
                        color = LocalColorScheme.current.s,
                        style = LocalTypography.current.l
                    )
                }
            }
        }
    }

    /**
     * Each property is created once, when the class is initialized, so every use passes the same
     * object reference. The property names are labels only; the integer passed in decides what is
     * drawn.
     */
    companion object {
        val AddSubkeyPassphraseLabel = PassphraseDialogLambda(0)
        val ExpiryCustomLabel = PassphraseDialogLambda(1)
        val AddUserIdNameLabel = PassphraseDialogLambda(2)
        val AddUserIdEmailLabel = PassphraseDialogLambda(3)
        val AddUserIdPassphraseLabel = PassphraseDialogLambda(4)
        val ChangePassphraseCurrentLabel = PassphraseDialogLambda(5)
        val ChangePassphraseNewLabel = PassphraseDialogLambda(6)
        val KeyringGeneratePassphraseConfirmLabel = PassphraseDialogLambda(7)
        val ExportPassphraseBackupLabel = PassphraseDialogLambda(8)
        val ExportPassphraseConfirmLabel = PassphraseDialogLambda(9)
        val CardDecryptPinLabel = PassphraseDialogLambda(10)
        val KeyDetailExpiryPassphraseLabel = PassphraseDialogLambda(11)
        /**
         * Draws exactly what ExpiryCustomLabel draws, since kinds 12 and 1 share one resource.
         */
        val ExpiryCustomRepeatLabel = PassphraseDialogLambda(12)
        val ExpiryConfirmTitle = PassphraseDialogLambda(13)
        val NotationsNameLabel = PassphraseDialogLambda(14)
        val NotationsValueLabel = PassphraseDialogLambda(15)
        /**
         * Renders the same text as AddUserIdPassphraseLabel.
         */
        val AddUserIdPassphraseCopyLabel = PassphraseDialogLambda(16)
        val ExportPassphraseLabel = PassphraseDialogLambda(17)
        /**
         * Renders the same text as ExportPassphraseConfirmLabel.
         */
        val ExportPassphraseConfirmCopyLabel = PassphraseDialogLambda(18)
        val ImportKeyserverQueryPlaceholder = PassphraseDialogLambda(19)
        val ImportKeyserverIcon = PassphraseDialogLambda(20)
        val ImportUrlLabel = PassphraseDialogLambda(21)
        val HttpsPrefix = PassphraseDialogLambda(22)
        /**
         * Index 23 draws FileNameBuilder.linkIcon.
         */
        val ImportGithubIcon = PassphraseDialogLambda(23)
        val ImportGithubLabel = PassphraseDialogLambda(24)
        val ImportGithubPlaceholder = PassphraseDialogLambda(25)
        /**
         * Index 26 draws ComposeSheetsKt.personIcon.
         */
        val ImportIcon = PassphraseDialogLambda(26)
        val ImportReplaceSecretsPassphraseLabel = PassphraseDialogLambda(27)
        val ImportReplaceSecretsPassphraseHelp = PassphraseDialogLambda(28)
        /**
         * Index 29 has no matching branch, so this instance shows the else row.
         */
        val ImportMigrationDialog = PassphraseDialogLambda(29)
    }
}
