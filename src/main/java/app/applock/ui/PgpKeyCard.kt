/*
 * Lays out one row that summarises a PGP key entity: an initials avatar, a column of identity
 * lines and badges, a cache-status view, and an optional trailing slot from the caller. Every
 * value shown is read from the key's properties or the parameters during composition, and the card
 * holds no state of its own. The only callback, onSubkeyAction, goes to the subkey badge, which
 * appears only when subkeyCount is above one. The function is an extension on ColumnScope, so it
 * can only be called from inside a Column.
 */
package app.applock.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity

@Composable
fun ColumnScope.PgpKeyCard(
    key: PGPKeyEntity,
    trailing: (@Composable () -> Unit)?,
    subkeyCount: Int,
    onSubkeyAction: () -> Unit,
) {
    // The padding is on the outer Row, so the avatar, the text column, the cache status and the
    // trailing content all share the same 12 dp inset.
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Avatar with the key's initials; own key pairs get a different colour.
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(if (key.isOwnKey) Color(0xFF8B5CF6) else Color(0xFF6366F1)),
            contentAlignment = Alignment.Center,
        ) {
            // The enclosing Box applies clip before background, so the fill is painted only inside
            // the 44 dp circle, with the initials centred on it.
            Text(
                text = key.initials,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives this column all the width left after the avatar, the cache status and
        // the trailing content, so long text is cut off instead of pushing those items out of the
        // row.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A blank name falls back to the e-mail. For example, a key with a blank name and
                // a set e-mail shows the e-mail here, and the separate e-mail line below is
                // skipped.
                val userName = key.userName
                // With fill = false, the name takes only its text width, so the badges sit right
                // after it, yet it still shrinks and ellipsizes when the badges need room.
                Text(
                    text = if (userName.isBlank()) key.userEmail else userName,
                    modifier = Modifier.weight(1f, fill = false),
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge,
                )
                // The own-key icon, the default badge and the card-backed badge are checked
                // separately, so any mix of them can appear, each after a 6 dp gap.
                if (key.isOwnKey) {
                    Spacer(Modifier.width(6.dp))
                    Icon(
                        imageVector = KeyPairIcon,
                        contentDescription = stringResource(R.string.key_card_key_pair_cd),
                        modifier = Modifier.size(14.dp),
                        tint = Color(0xFF8B5CF6),
                    )
                }
                if (key.isDefault) {
                    Spacer(Modifier.width(6.dp))
                    DefaultBadge()
                }
                if (key.isCardBacked) {
                    Spacer(Modifier.width(6.dp))
                    CardBackedBadge()
                }
            }
            // The e-mail gets its own line only when the name line shows the user name.
            if (!key.userName.isBlank() && !key.userEmail.isBlank()) {
                Text(
                    text = key.userEmail,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // Copying the property into a local val lets the null check smart-cast it for the Text
            // below.
            val noteLabel = key.noteLabel
            if (noteLabel != null) {
                Row(
                    modifier = Modifier.padding(top = 2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon has no content description, so accessibility services read only the
                    // note text beside it.
                    Icon(
                        imageVector = NoteIcon,
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = MaterialTheme.colorScheme.tertiary,
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(
                        text = noteLabel,
                        color = MaterialTheme.colorScheme.tertiary,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The label is derived from the algorithm, the fingerprint and the armored public
                // key together, not from the algorithm alone.
                KeyAlgorithmBadge(
                    KeyDescriptions.getAlgorithmName(
                        key.algorithm,
                        key.fingerprint,
                        key.armoredPublicKey,
                    ),
                )
                Spacer(Modifier.width(6.dp))
                // The short fingerprint is drawn in 11 sp monospace at 70% of the variant colour's
                // alpha.
                Text(
                    text = key.shortFingerprint,
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 11.sp,
                        fontFamily = FontFamily.Monospace,
                    ),
                )
                // The expired and revoked markers are checked independently, so a key that is both
                // shows both.
                if (key.isExpired) {
                    Spacer(Modifier.width(6.dp))
                    Text(
                        text = stringResource(R.string.key_card_expired_badge),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
                if (key.isRevoked) {
                    Spacer(Modifier.width(6.dp))
                    RevokedBadge()
                }
                // A subkeyCount of 0 or 1 shows no badge. For example, a count of 3 shows
                // SubkeyBadge with 3 and wires onSubkeyAction to it.
                if (subkeyCount > 1) {
                    Spacer(Modifier.width(6.dp))
                    SubkeyBadge(subkeyCount, onSubkeyAction)
                }
            }
        }
        // The cache status always sits between the text column and the trailing content, and it
        // gets KeyCache2's valid entries for this key whenever the card recomposes.
        KeyCacheStatus(KeyCache2.getValidEntries(key))
        // A null trailing adds neither the slot nor its 8 dp spacer, so the cache status ends the
        // row.
        if (trailing != null) {
            Spacer(Modifier.width(8.dp))
            trailing()
        }
    }
}
