/*
 * Builds composable lambdas that show one PGPKeyEntity as a list row, a short label or dialog
 * text. Each function captures the key and returns a `@Composable () -> Unit`, which the caller
 * invokes later inside its own composition. The key's fields are read, and string resources and
 * theme values resolved, only when that lambda runs, so it must be called from composable code.
 * The only shared state is the private spacing and size constants at the top, which keep the row
 * variants visually aligned. There is no required call order, and no lambda holds state of its
 * own.
 */
package app.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Key
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import ui.keyDescription
import ui.keySummaryLabel
import ui.revocationReasonLabel
import util.formatTimestamp

/**
 * Compose content lambdas that render a single [PGPKeyEntity] as a row or a label,
 * used by key pickers and dialogs.
 */

/** Padding around every key row. */
private val ROW_PADDING = 12.dp

/** Horizontal separation between icon and text in key rows. */
private val ROW_HORIZONTAL_SPACING = 12.dp

/** Size of the icon container box. */
private val ICON_BOX_SIZE = 32.dp

/** Size of the icon inside the box. */
private val ICON_SIZE = 20.dp

/** Spacer above the explainer text in the revoked indicator. */
private val REVOKED_EXPLAINER_TOP_SPACER = 4.dp

/** Alpha for the revoked explainer text. */
private const val REVOKED_EXPLAINER_ALPHA = 0.85f

/** Key row with name or e-mail and the short fingerprint. */
internal fun ObleZaIdentityRow(key: PGPKeyEntity): @Composable () -> Unit =
    {
        Row(
            modifier =
                Modifier.padding(ROW_PADDING),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is decorative, so its contentDescription is null and accessibility services
            // skip it; the text beside it carries the meaning.
            Icon(
                imageVector = Icons.Default.Key,
                contentDescription =
                    null,
                modifier =
                    Modifier
                        .size(ICON_SIZE),
                tint =
                    MaterialTheme.colorScheme.primary,
            )
            // A fixed 8.dp spacer is used here because this Row has no spacedBy arrangement,
            // unlike the decryption and identity card rows, which get their gap from
            // ROW_HORIZONTAL_SPACING.
            Spacer(
                modifier = Modifier.width(8.dp),
            )
            // weight(1f) comes from the enclosing RowScope and gives the column all the width left
            // over after the icon and spacer, so long text wraps inside the row instead of pushing
            // past it.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                val typo = MaterialTheme.typography
                // ifBlank treats whitespace-only names as missing, so the e-mail is shown instead;
                // if both are blank this line renders empty and only the fingerprint line below
                // identifies the key.
                Text(
                    text =
                        key.userName.ifBlank { key.userEmail },
                    fontWeight = FontWeight.SemiBold,
                    style = typo.bodyMedium,
                )
                // A monospace font keeps each hex digit the same width, so fingerprints in stacked
                // rows line up column by column.
                Text(
                    text =
                        key.shortFingerprint,
                    color =
                        MaterialTheme.colorScheme.onSurfaceVariant,
                    style = typo.bodySmall.copy(fontFamily = FontFamily.Monospace),
                )
            }
        }
    }

/** Decryption variant — auto-select label above the key's identity. */
internal fun ObleZaDecryptionRow(key: PGPKeyEntity): @Composable () -> Unit =
    {
        Row(
            modifier =
                Modifier.padding(ROW_PADDING),
            horizontalArrangement = Arrangement.spacedBy(ROW_HORIZONTAL_SPACING),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // clip runs before background, so the 12 % alpha primary fill is cut to the rounded
            // 8.dp corners; reversing the two would paint a square tile.
            Box(
                modifier =
                    Modifier
                        .size(ICON_BOX_SIZE)
                        .clip(RoundedCornerShape(8.dp))
                        .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Default.Key,
                    contentDescription = null,
                    modifier =
                        Modifier
                            .size(ICON_SIZE),
                    tint =
                        MaterialTheme.colorScheme.primary,
                )
            }
            // The weighted column fills the space to the right of the icon tile, and the
            // arrangement's spacing separates the two.
            Column(
                modifier =
                    Modifier
                        .weight(1f),
            ) {
                val typo = MaterialTheme.typography
                // This small muted label sits above the identity line, so the row reads as the
                // automatically chosen decryption key, not as a plain key entry.
                Text(
                    text = stringResource(R.string.share_target_decrypt_auto_select_label),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = typo.labelSmall,
                )
                // Keys without a user ID fall back to the start of the fingerprint
                Text(
                    text =
                        key.userID.ifBlank { key.fingerprint.take(16) },
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = typo.bodyLarge,
                )
            }
        }
    }

/** "Sign as" row showing the chosen signing key, or a placeholder when none is set. */
internal fun EncryptSignAsRow(key: PGPKeyEntity?): @Composable () -> Unit =
    {
        Row(
            modifier =
                Modifier.padding(ROW_PADDING),
            verticalAlignment =
                Alignment.CenterVertically,
        ) {
            // The key icon is drawn in this row even when no key is chosen, so the placeholder row
            // keeps the same leading layout.
            Icon(
                imageVector = Icons.Default.Key,
                contentDescription =
                    null,
                modifier = Modifier.size(ICON_SIZE),
                tint =
                    MaterialTheme.colorScheme.primary,
            )
            Spacer(
                modifier = Modifier.width(8.dp),
            )
            Column(
                modifier =
                    Modifier.weight(1f),
            ) {
                Text(
                    text =
                        stringResource(R.string.encrypt_sign_as_label),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style =
                        MaterialTheme.typography.labelSmall,
                )
                // The identity is picked in order: no key gives the no-key text; a non-blank name
                // wins next; otherwise the e-mail is used, or the no-identity text when it is
                // blank too. For example, a key with a blank name and the e-mail a@b shows a@b.
                val identity =
                    when {
                        // The smart cast from this null check lets the later branches read key
                        // fields without safe calls.
                        key == null -> stringResource(R.string.encrypt_sign_as_no_key)
                        key.userName.isNotBlank() -> key.userName
                        else -> key.userEmail.ifBlank { stringResource(R.string.encrypt_sign_as_no_identity) }
                    }
                Text(
                    text =
                        identity,
                    fontWeight = FontWeight.SemiBold,
                    style =
                        MaterialTheme.typography.bodyMedium,
                )
                // The fingerprint line appears only for a real key, so the placeholder row is two
                // lines tall and a chosen key's row is three.
                if (key != null) {
                    Text(
                        text =
                            key.shortFingerprint,
                        color =
                            MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
                    )
                }
            }
            // Open in picker style indicator
            Text(
                text =
                    "›",
                color =
                    MaterialTheme.colorScheme.onSurfaceVariant,
                style =
                    MaterialTheme.typography.titleMedium,
            )
        }
    }

/** Key row showing the user ID and the grouped long key ID. */
internal fun KeyIdentityCard(key: PGPKeyEntity): @Composable () -> Unit =
    {
        Row(
            modifier = Modifier.padding(ROW_PADDING),
            horizontalArrangement = Arrangement.spacedBy(ROW_HORIZONTAL_SPACING),
            verticalAlignment =
                Alignment.CenterVertically,
        ) {
            // This tile is built the same way as the one in the decryption row, so both variants
            // show the same icon style.
            Box(
                modifier =
                    Modifier
                        .size(ICON_BOX_SIZE)
                        .clip(RoundedCornerShape(8.dp))
                        .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Default.Key,
                    contentDescription = null,
                    modifier =
                        Modifier
                            .size(ICON_SIZE),
                    tint =
                        MaterialTheme.colorScheme.primary,
                )
            }
            Column(
                modifier =
                    Modifier
                        .weight(1f),
            ) {
                // Keys without a user ID fall back to the start of the fingerprint
                val identityLabel =
                    key.userID.ifBlank {
                        // take(16) never throws: a fingerprint shorter than 16 characters is
                        // returned whole, and an empty one gives an empty label.
                        key.fingerprint.take(
                            16,
                        )
                    }
                Text(
                    text =
                        identityLabel,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style =
                        MaterialTheme.typography.bodyLarge,
                )
                // chunked(4) splits the long key ID into groups of four joined by spaces, so
                // 0123456789ABCDEF shows as 0123 4567 89AB CDEF. A length that is not a multiple
                // of four leaves a shorter last group, and an empty ID gives an empty line.
                Text(
                    text = key.longKeyId.chunked(4).joinToString(" "),
                    color =
                        MaterialTheme.colorScheme.onSurfaceVariant,
                    fontFamily = FontFamily.Monospace,
                    style =
                        MaterialTheme.typography.labelSmall,
                )
            }
        }
    }

/** Plain text with the key's summary label. */
internal fun KeySummaryText(key: PGPKeyEntity): @Composable () -> Unit =
    {
        Text(
            text = keySummaryLabel(key),
        )
    }

/** Label of the key server action, depending on whether the key was uploaded already. */
internal fun KeyServerActionText(key: PGPKeyEntity): @Composable () -> Unit =
    {
        Text(
            text =
                stringResource(
                    if (key.keyServerUploaded) {
                        // Keys already marked as uploaded get the update wording.
                        R.string.key_detail_action_update_key_servers
                    } else {
                        // Keys never uploaded get the first-upload wording; only the label changes
                        // here, not what the action does.
                        R.string.key_detail_action_upload_to_key_server
                    },
                ),
        )
    }

/** Revoked explainer row with date, reason and explanation. */
internal fun RevokedIndicator(key: PGPKeyEntity): @Composable () -> Unit =
    {
        Row(
            modifier = Modifier.padding(ROW_PADDING),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The block icon is 24.dp, larger than ICON_SIZE, and uses the error color so the
            // revoked state stands out from ordinary key rows.
            Icon(
                imageVector = Icons.Filled.Block,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.error,
            )
            // Without a spacedBy arrangement, this spacer supplies the same gap that the other
            // rows get from ROW_HORIZONTAL_SPACING.
            Spacer(
                modifier =
                    Modifier.width(ROW_HORIZONTAL_SPACING),
            )
            // The weighted column takes the rest of the row width, so long reason or explainer
            // text wraps under the badge instead of overflowing.
            Column(
                modifier =
                    Modifier.weight(1f),
            ) {
                // The badge line is bold and in the error color; the lines below use
                // onErrorContainer so the badge reads as the heading.
                Text(
                    text =
                        stringResource(R.string.key_detail_revoked_badge),
                    color =
                        MaterialTheme.colorScheme.error,
                    fontWeight = FontWeight.Bold,
                    style =
                        MaterialTheme.typography.labelSmall,
                )
                // formatTimestamp runs only when revokedAt is present, so a missing revocation
                // time leaves revokedDate null and never reaches the formatter.
                val revokedDate = key.revokedAt?.let { date -> formatTimestamp(date) }
                // With a date the format string takes the formatted value as its single argument;
                // without one a generic revoked label is shown, so this line is never empty.
                Text(
                    text =
                        if (revokedDate != null) {
                            stringResource(R.string.key_detail_revoked_on_format, revokedDate)
                        } else {
                            stringResource(R.string.key_detail_revoked_label)
                        },
                    color =
                        MaterialTheme.colorScheme.onErrorContainer,
                    fontWeight = FontWeight.SemiBold,
                    style =
                        MaterialTheme.typography.bodyMedium,
                )
                // A known reason is turned into display text by revocationReasonLabel; a null
                // reason falls back to the no-reason string, so the line always has text.
                Text(
                    text =
                        key.revocationReason?.let { reason -> revocationReasonLabel(reason) }
                            ?: stringResource(R.string.key_detail_revoked_no_reason),
                    color =
                        MaterialTheme.colorScheme.onErrorContainer,
                    style =
                        MaterialTheme.typography.bodySmall,
                )
                // A small gap separates the explainer from the date and reason lines above it.
                Spacer(
                    modifier =
                        Modifier.height(REVOKED_EXPLAINER_TOP_SPACER),
                )
                // The explainer is drawn at 85 % alpha of the onErrorContainer color so it recedes
                // behind the date and reason.
                Text(
                    text =
                        stringResource(R.string.key_detail_revoked_explainer),
                    color =
                        MaterialTheme.colorScheme.onErrorContainer.copy(alpha = REVOKED_EXPLAINER_ALPHA),
                    style =
                        MaterialTheme.typography.bodySmall,
                )
            }
        }
    }

/** Name, e-mail or fingerprint of the key, followed by the short fingerprint. */
internal fun KeyOptionText(key: PGPKeyEntity): @Composable () -> Unit =
    {
        val name =
            key.userName.ifBlank {
                // The name falls back first to the e-mail, then to the short fingerprint. When
                // both name and e-mail are blank, the fingerprint appears twice, as F (F).
                key.userEmail.ifBlank { key.shortFingerprint }
            }
        Text(
            text = name + " (" + key.shortFingerprint + ")",
        )
    }

/** Body text of the delete-key confirmation dialog. */
internal fun DeleteKeyDialogBody(key: PGPKeyEntity): @Composable () -> Unit =
    {
        Text(
            text =
                stringResource(
                    R.string.keyring_delete_dialog_body_format,
                    key.userName.ifBlank { key.userEmail },
                    key.shortFingerprint,
                    14,
                ),
        )
    }

/** Plain text with the key's description. */
internal fun KeyDescriptionText(key: PGPKeyEntity): @Composable () -> Unit =
    {
        Text(
            text = keyDescription(key),
        )
    }

/** Plain text with the key's picker label. */
internal fun ObleZaLabel(key: PGPKeyEntity): @Composable () -> Unit =
    {
        Text(
            text = key.pickerLabel,
        )
    }

/** Plain text with the key's picker label, for list items. */
internal fun ObleZaItemLabel(key: PGPKeyEntity): @Composable () -> Unit =
    {
        Text(
            text = key.pickerLabel,
        )
    }
