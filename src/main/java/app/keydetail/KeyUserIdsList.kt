/*
 * Draws every user ID of a key as a block: a name, status badges, an optional email line, its
 * certifications and, when expanded, per-ID action buttons, followed by an optional add button.
 * Certifications arrive as one flat list and are matched to each user ID by its raw value. Each
 * action is a nullable callback, and a null one hides its button, so the caller decides which
 * actions exist. isExpanded gates every editing control, including the footer.
 */
package app.keydetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.keys3.CertificationRow
import com.zaldavia.android.R

/**
 * The class implements a composable function type, so an instance can be invoked directly wherever
 * composable content is expected.
 */
class KeyUserIdsList(
    val entries: List<KeyUserIdInfo>,
    val isExpanded: Boolean,
    val footerAction: (() -> Unit)?,
    val onCopyUserId: ((String) -> Unit)?,
    val signatures: List<app.keys3.CertificationRow>,
    val onSignatureAction: ((app.keys3.CertificationRow) -> Unit)?,
    val onRevokeSignature: ((app.keys3.CertificationRow) -> Unit)?,
    val onRevokeUserId: ((KeyUserIdInfo) -> Unit)?,
    val onDeleteUserId: ((KeyUserIdInfo) -> Unit)?,
    val onMakePrimary: ((KeyUserIdInfo) -> Unit)?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Entries are laid out in list order, each in its own padded Column. An empty list draws
        // nothing except the footer, if that applies.
        entries.forEach { userId ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The heading falls back to the email when the name is empty, so an email-only
                    // ID still has one. If both are empty, the heading is blank.
                    Text(
                        text = userId.name.ifEmpty { userId.email },
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // The primary, weak-hash and revoked badges can all show at once, in that
                    // order. Each is preceded by a 6dp spacer and drawn as a pill, since the 999dp
                    // corner radius rounds the ends fully.
                    if (userId.isPrimary) {
                        Spacer(Modifier.width(6.dp))
                        Text(
                            text = stringResource(R.string.key_detail_userids_primary).uppercase(),
                            modifier = Modifier
                                .background(Color(0xFF8B5CF6), RoundedCornerShape(999.dp))
                                .padding(horizontal = 6.dp, vertical = 2.dp),
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    if (userId.weakHash) {
                        Spacer(Modifier.width(6.dp))
                        Text(
                            text = stringResource(R.string.key_detail_userid_weak_hash_badge).uppercase(),
                            modifier = Modifier
                                .background(Color(0xFFF59E0B), RoundedCornerShape(999.dp))
                                .padding(horizontal = 6.dp, vertical = 2.dp),
                            color = Color.Black,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    if (userId.isRevoked) {
                        Spacer(Modifier.width(6.dp))
                        Text(
                            text = stringResource(R.string.key_card_revoked_badge).uppercase(),
                            modifier = Modifier
                                .background(MaterialTheme.colorScheme.error, RoundedCornerShape(999.dp))
                                .padding(horizontal = 6.dp, vertical = 2.dp),
                            color = MaterialTheme.colorScheme.onError,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
                // The weak-hash explanation appears below the heading row, in addition to the
                // badge.
                if (userId.weakHash) {
                    Text(
                        text = stringResource(R.string.key_detail_userid_weak_hash_note),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The email gets its own row only when a name exists too; otherwise the email is
                // already the heading.
                if (userId.email.isNotEmpty() && userId.name.isNotEmpty()) {
                    CopyableEmailRow(
                        email = userId.email,
                        onCopyUserId = onCopyUserId,
                        textStyle = MaterialTheme.typography.bodySmall,
                        textColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                // Keying on the raw user ID string ties any remembered state in the certification
                // block to that ID rather than only to its position.
                key(userId.raw) {
                    // The full signature list is filtered on every recomposition. An entry with no
                    // matches passes an empty list, and a certification whose userId matches no
                    // entry's raw value is not shown anywhere.
                    val sigsForThis = signatures.filter { it.certification.userId == userId.raw }
                    CertificationList(
                        certifications = sigsForThis,
                        onVerify = onSignatureAction,
                        onRevokeCertification = onRevokeSignature,
                    )
                }
                // Revoked user IDs get no action buttons, even when the list is expanded.
                if (isExpanded && !userId.isRevoked) {
                    Row(
                        modifier = Modifier.padding(top = 4.dp),
                    ) {
                        if (onRevokeUserId != null) {
                            TextButton(
                                onClick = { onRevokeUserId(userId) },
                                contentPadding = PaddingValues(horizontal = 8.dp),
                            ) {
                                Text(stringResource(R.string.key_detail_userid_revoke_action))
                            }
                        }
                        // Delete is offered only while more than one user ID exists, counting
                        // revoked ones. For example, with 2 entries both non-revoked entries show
                        // it, and with 1 entry it never shows.
                        if (onDeleteUserId != null && entries.size > 1) {
                            TextButton(
                                onClick = { onDeleteUserId(userId) },
                                contentPadding = PaddingValues(horizontal = 8.dp),
                            ) {
                                Text(stringResource(R.string.key_detail_userid_delete_action))
                            }
                        }
                        // Make primary is hidden on an entry already marked primary. If several
                        // entries are marked primary, none of them offers it.
                        if (!userId.isPrimary && onMakePrimary != null) {
                            TextButton(
                                onClick = { onMakePrimary(userId) },
                                contentPadding = PaddingValues(horizontal = 8.dp),
                            ) {
                                Text(stringResource(R.string.key_detail_userid_make_primary_action))
                            }
                        }
                    }
                }
            }
        }
        // The add button appears once, after all entries, and only when the list is expanded and a
        // footerAction is given.
        if (isExpanded && footerAction != null) {
            TextButton(
                onClick = footerAction,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 4.dp),
            ) {
                Text(stringResource(R.string.key_detail_userid_add_action))
            }
        }
    }
}
