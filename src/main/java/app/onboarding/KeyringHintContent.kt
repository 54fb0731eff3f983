/*
 * Renders one of three small text pieces chosen by kind, all driven by the same count. Kind 0
 * gives a row reporting how many keys already exist, with a keyring hint. Kind 1 gives a hash-name
 * label, and any other value gives a compact same-identity badge.
 */
package app.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import com.zaldavia.android.R

@Composable
fun KeyringHintContent(count: Int, kind: Int) {
    when (kind) {
        0 -> {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(Icons.Filled.CheckCircle, null, Modifier.size(24.dp), tint = Color(0xFF22C55E))
                Spacer(Modifier.width(12.dp))
                // Weight 1 makes the text column take the width left after the 24 dp icon and the
                // 12 dp spacer.
                Column(Modifier.weight(1f)) {
                    // Count is passed twice: once to pick the plural form and once as the format
                    // argument.
                    Text(
                        pluralStringResource(R.plurals.onboarding_page_already_have_keys_count, count, count),
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Text(
                        stringResource(R.string.onboarding_page_keyring_hint),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
        1 -> {
            // Here count is compared, not shown. Exactly 10 picks the SHA-512 string, and every
            // other value, 9 or 11 included, picks SHA-256.
            val res = if (count == 10) R.string.self_sig_hash_sha512 else R.string.self_sig_hash_sha256
            Text(stringResource(res))
        }
        else -> {
            // Any kind other than 0 or 1, negatives included, lands in this 10 sp badge.
            Text(
                pluralStringResource(R.plurals.key_card_same_identity_count, count, count),
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
                color = MaterialTheme.colorScheme.onTertiaryContainer,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp)
            )
        }
    }
}
