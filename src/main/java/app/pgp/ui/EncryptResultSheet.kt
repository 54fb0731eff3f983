/*
 * Renders the sheet shown after signing or encryption: an icon and header picked by sign-only
 * mode, a row of mode badges, a selectable monospace preview of the output, then either a
 * recipient list or a password note, and finally copy, share, open-with and save actions. The
 * caller supplies the output text and two MutableState holders. This code sets clipboardState when
 * Copy runs and uses it to gate the clipboard countdown line. errorState is handed to the save
 * helpers, and its value is shown as the closing status line. The boolean flags combine to choose
 * which sections appear.
 */
package app.pgp.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R

/**
 * Green tint shared by the sign-only header icon, the signed badge and any save status that is not
 * the failure note.
 */
private val SignedGreen = Color(0xFF22C55E)

/**
 * Bottom sheet content shown after a signing or encryption operation completes.
 *
 * When [isPassword] is true, shows the password-protection badge and the password note
 * and skips the recipient list.
 */
@Composable
internal fun ColumnScope.EncryptResultSheet(
    result: EncryptUiState,
    context: Context,
    activity: MainActivity?,
    output: String,
    clipboardState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    /** When true, the message was only signed, not encrypted. */
    signOnly: Boolean = false,
    /** When true, the message was both signed and encrypted (sign+encrypt mode). */
    showSignedBadge: Boolean = false,
    /** When true, shows password-protection badge, notes, and hides recipient list. */
    isPassword: Boolean = false,
    /** When true, an extra save action for the encrypted file is offered. */
    isFile: Boolean = false
) {
    // Read once per composition. Its size feeds the plural badge: with 3 recipients the plural
    // resource picks its "other" form and formats 3 into it, since the count is passed once to
    // choose the form and once as the argument. Its entries fill the can-decrypt list.
    val recipients = result.selectedRecipients

    // The whole sheet scrolls vertically, and navigationBarsPadding keeps the last buttons clear
    // of the system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Sign-only results get the signed icon in green. Public-key and password encryption both
        // use the password icon in the primary color.
        Icon(
            imageVector = if (signOnly) SignatureIcons.signed() else CardRoles.passwordIcon(),
            contentDescription = null,
            modifier = Modifier.size(56.dp),
            tint = if (signOnly) SignedGreen else MaterialTheme.colorScheme.primary
        )
        Text(
            text = stringResource(
                if (signOnly) R.string.result_encrypt_header_signed else R.string.result_encrypt_header_encrypted
            ),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleLarge
        )

        // When isPassword is true the password badge is shown even if signOnly is also true. The
        // recipient badge appears only when both flags are false. The signed badge is independent
        // and can sit beside either one.
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Password-protection badge — shown before recipient badge.
            if (isPassword) {
                PgpKeyUi.Label(
                    imageVector = CardRoles.passwordIcon(),
                    text = stringResource(R.string.file_enc_result_badge_password),
                    tint = MaterialTheme.colorScheme.primary
                )
            } else if (!signOnly) {
                // Recipient count badge — hidden for password-only and sign-only results
                PgpKeyUi.Label(
                    imageVector = CardScreens.personIcon(),
                    text = pluralStringResource(
                        R.plurals.pass_store_recipients,
                        recipients.size,
                        recipients.size
                    ),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            // Verified signature badge (only shown in sign+encrypt mode)
            if (showSignedBadge) PgpKeyUi.Label(
                imageVector = CardScreens.verifiedUserIcon(),
                text = stringResource(R.string.result_encrypt_badge_signed),
                tint = SignedGreen
            )
        }

        if (result.sentUnsignedPqc) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = MaterialTheme.colorScheme.secondaryContainer
            ) {}
        }

        // Output block label + monospace preview
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = stringResource(
                    if (signOnly) R.string.result_encrypt_output_signed else R.string.result_encrypt_output_encrypted
                ),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelSmall
            )
            Spacer(modifier = Modifier.height(6.dp))
            // The preview is capped at 200 dp and scrolls on its own inside the outer scroll, so
            // long output does not push the actions far down the sheet.
            Surface(
                modifier = Modifier.fillMaxWidth().heightIn(max = 200.dp),
                shape = RoundedCornerShape(10.dp),
                color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f)
            ) {
                // Lets the user select and copy part of the output by hand, apart from the Copy
                // button.
                SelectionContainer {
                    Text(
                        text = output,
                        modifier = Modifier
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = 12.dp, vertical = 10.dp),
                        style = MaterialTheme.typography.bodySmall,
                        fontFamily = FontFamily.Monospace
                    )
                }
            }
        }

        // Recipient list (encryption with public keys only) — shows which public keys CAN decrypt this output
        if (!signOnly && !isPassword && recipients.isNotEmpty()) {
            // Shown only for public-key encryption with at least one selected recipient. An empty
            // list hides the whole block, label included.
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = stringResource(R.string.result_encrypt_can_decrypt_label),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelSmall
                )
                Spacer(modifier = Modifier.height(6.dp))
                for (key in recipients) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = CardScreens.personIcon(),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // Falls back to the email when userName is blank or whitespace, so a
                        // userName of " " shows userEmail instead. weight(1f) with maxLines = 1
                        // gives the name the leftover width on a single line, leaving room for the
                        // fingerprint.
                        Text(
                            text = key.userName.takeIf { it.isNotBlank() } ?: key.userEmail,
                            modifier = Modifier.weight(1f),
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Text(
                            text = key.shortFingerprint,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontFamily = FontFamily.Monospace,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        }

        // Password note (password-protection mode only)
        if (isPassword) {
            // Takes the place of the recipient list in password mode, under the same label
            // resource.
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = stringResource(R.string.result_encrypt_can_decrypt_label),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelSmall
                )
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = stringResource(R.string.result_encrypt_password_note),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        // remember keeps the same click lambda across recompositions until one of its keys
        // changes. Setting clipboardState to true after copying is what enables the countdown line
        // below.
        Button(
            onClick = remember(signOnly, context, output) {
                {
                    ClipboardHelper.copy(
                        context = context,
                        text = output,
                        label = "Encrypted text"
                    )
                    clipboardState.value = true
                }
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Icon(NavIcons.copy(), contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Text(context.getString(R.string.action_copy))
        }

        // Collected here so the line below recomposes each time ClipboardHelper emits a new
        // countdown value.
        val clipboardSecondsLeft by ClipboardHelper.countdown.collectAsState()

        // Both conditions must hold. The line appears only after Copy has set the flag, and it
        // disappears once the countdown reaches 0.
        if (clipboardState.value && clipboardSecondsLeft > 0) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.clipboard_will_clear_in_format, clipboardSecondsLeft),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // Share, open-with and save each receive the same output text plus the isFile and signOnly
        // flags. Their lambdas are remembered on those inputs.
        OutlinedButton(
            onClick = remember(context, output, isFile, signOnly) {
                { shareOutput(context, output, isFile, signOnly) }
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.action_share))
        }

        OutlinedButton(
            onClick = remember(context, output, isFile, signOnly) {
                { openOutputWith(context, output, isFile, signOnly) }
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.action_open_with))
        }

        // Disabled when activity is null. saveOutput also receives errorState, whose value is
        // shown as the status line at the end of the sheet.
        OutlinedButton(
            onClick = remember(isFile, signOnly, activity, context, output) {
                { saveOutput(activity, context, output, isFile, signOnly, errorState) }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = activity != null
        ) {
            Text(stringResource(R.string.action_save))
        }

        // Extra action only for file results. Unlike the other actions, it receives the whole
        // result state rather than the output string.
        if (isFile) {
            OutlinedButton(
                onClick = remember(activity, context, result) {
                    { saveEncryptedFile(activity, context, result, errorState) }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = activity != null
            ) {
                Text(stringResource(R.string.action_save_file))
            }
        }

        // Save result: error color for the failure note, green otherwise
        val saveStatus = errorState.value
        // Any non-null status is shown. It counts as failed only when it exactly equals the
        // localized failure note, so every other message is drawn in green.
        if (saveStatus != null) {
            val failed = saveStatus == stringResource(R.string.result_save_failed_note)
            Text(
                text = saveStatus,
                modifier = Modifier.fillMaxWidth(),
                color = if (failed) MaterialTheme.colorScheme.error else SignedGreen,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
        }

        Spacer(modifier = Modifier.height(8.dp))
    }
}
