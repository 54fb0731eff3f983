/*
 * Renders a PGP key summary in one of two layouts chosen by mode. Mode 0 draws a key badge beside
 * the key's name and grouped key ID. Any other mode draws a "sign as" row ending in a chevron.
 * showIdentity changes the badge icon in mode 0, and in the other modes it decides whether any key
 * identity is shown at all.
 */
package app.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Key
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

@Composable
fun KeyInfoComposable(mode: Int, showIdentity: Boolean, key: PGPKeyEntity?) {
    when (mode) {
        // Mode 0 requires a non-null key, because the key!! below throws NullPointerException on
        // null; the other branch handles a null key.
        0 -> {
            Row(
                modifier = Modifier.padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.12f)),
                    contentAlignment = Alignment.Center
                ) {
                    // A filled icon marks a shown identity and an outlined one marks a hidden one;
                    // the null contentDescription leaves the icon out of accessibility text.
                    Icon(
                        if (showIdentity) Icons.Filled.Key else Icons.Outlined.Key,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
                // weight(1f) gives the text column the width left after the badge, so a long name
                // is ellipsized instead of widening the row.
                Column(modifier = Modifier.weight(1f)) {
                    // A blank userID, including one of only whitespace, falls back to the last 16
                    // characters of the fingerprint.
                    val nm = if (key!!.userID.isBlank()) key.fingerprint.takeLast(16)
                    else key.userID
                    Text(
                        nm,
                        style = MaterialTheme.typography.bodyLarge,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // Groups the long key ID in fours, for example "0123456789ABCDEF" becomes
                    // "0123 4567 89AB CDEF"; a length not divisible by 4 leaves a shorter last
                    // group.
                    Text(
                        key.longKeyId.chunked(4).joinToString(" "),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontFamily = FontFamily.Monospace,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
        else -> {
            Row(
                modifier = Modifier.padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    Icons.Outlined.Edit,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.width(8.dp))
                // weight(1f) takes the free width, which pushes the trailing chevron to the row's
                // end.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        stringResource(R.string.encrypt_sign_as_label),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                    )
                    // The first matching case wins: the none option when the identity is hidden or
                    // there is no key, then userName, then userEmail, then the no-identity text;
                    // isBlank treats whitespace-only values as missing.
                    Text(
                        when { !showIdentity || key == null -> stringResource(R.string.encrypt_sign_none_option); !key.userName.isBlank() -> key.userName; !key.userEmail.isBlank() -> key.userEmail; else -> stringResource(R.string.encrypt_sign_as_no_identity) },
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // Uses the same condition that lets a key's name appear, so the none option is
                    // never followed by a fingerprint line.
                    if (showIdentity && key != null) Text(
                        key.shortFingerprint,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace)
                    )
                }
                Text(
                    "›",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }
    }
}
