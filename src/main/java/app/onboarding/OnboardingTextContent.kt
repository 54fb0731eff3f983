/*
 * Supplies no-argument composable lambdas for onboarding text fields and a migration notice row,
 * the shape Material3 text fields take for their label and placeholder slots. Name and email each
 * get a label and a placeholder, while the passphrase gets a label and a confirmation label
 * instead. Every string is resolved at composition, so the text follows the current locale.
 */
package app.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.ui.text.font.FontWeight
import com.zaldavia.android.R

// Field labels, placeholders and the migration notice used by the onboarding screens.
object OnboardingTextContent {
    val nameLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.keyring_generate_name_label))
    }

    val namePlaceholder: @Composable () -> Unit = {
        Text(stringResource(R.string.onboarding_generate_name_placeholder))
    }

    val emailLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.keyring_generate_email_label))
    }

    val emailPlaceholder: @Composable () -> Unit = {
        Text(stringResource(R.string.onboarding_generate_email_placeholder))
    }

    val passphraseLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.encrypt_passphrase_label))
    }

    val passphraseConfirmLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.keyring_generate_passphrase_confirm_label))
    }

    // Icon next to a title and body explaining the migration.
    val migrationNotice: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null content description leaves the icon out of accessibility announcements, and
            // the tint is a fixed ARGB literal rather than a theme color, so it does not change
            // between light and dark themes.
            Icon(
                imageVector = Icons.Filled.SwapHoriz,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = Color(0xFF8B5CF6),
            )
            Spacer(Modifier.width(12.dp))
            // The Row centers the icon vertically against this whole two-line column.
            Column {
                // TextAlign.Start follows layout direction, so in right-to-left locales the text
                // aligns to the right.
                Text(
                    text = stringResource(R.string.okc_migration_title),
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.titleSmall,
                )
                Spacer(Modifier.height(4.dp))
                // The body sits 4dp below the title and is muted with onSurfaceVariant at
                // bodySmall size.
                Text(
                    text = stringResource(R.string.okc_migration_onboarding_body),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
